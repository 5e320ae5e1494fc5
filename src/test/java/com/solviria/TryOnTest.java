package com.solviria;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.solviria.activity.CgpGoodsDetailsActivity;
import com.solviria.activity.ZhuBaoShiDai;
import com.solviria.bean.RShiDai;
import com.solviria.server.ShopServer;
import com.solviria.view.HorizontalListView;
import com.solviria.view.TouchImageView;
import com.solviria.zhubaoshidai.CameraPreview;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: try-on with the camera, the ring list by type, the overlay, save and share, favourite, cart. */
@RunWith(RobolectricTestRunner.class)
public class TryOnTest {

    private static ListAdapter rings(ZhuBaoShiDai a) {
        return ((HorizontalListView) a.findViewById(R.id.shangpin_lv)).getAdapter();
    }

    private static boolean favourite(ZhuBaoShiDai a, int ring) {
        return ((RShiDai) rings(a).getItem(ring)).is_shoucang;
    }

    @Test
    public void cameraAnswerRingsOverlaySaveShareFavouriteCart() throws Exception {
        ShopServer s = TestShop.start();
        ShopServer.Account a = TestShop.logIn(s);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] camera = {Manifest.permission.CAMERA};
        // No camera grant yet: answering the permission request with a denial must finish the
        // screen.
        ZhuBaoShiDai refused = Robolectric.buildActivity(ZhuBaoShiDai.class).setup().get();
        refused.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
        ZhuBaoShiDai tryOn = Robolectric.buildActivity(ZhuBaoShiDai.class).setup().get();
        ViewGroup results = tryOn.findViewById(R.id.fl_paizhao_results);
        // The camera is asked for; once allowed, its preview shows.
        assertEquals(Manifest.permission.CAMERA, shadowOf(tryOn).getLastRequestedPermission().requestedPermissions[0]);
        // Before the grant, the result area holds no camera preview.
        assertTrue(!(results.getChildAt(0) instanceof CameraPreview));
        // The application-level grant is set and the callback delivered; only after both does the
        // preview appear.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tryOn.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(results.getChildAt(0) instanceof CameraPreview);
        assertTrue(!tryOn.isFinishing());

        // Three rings load unfiltered; the women's entry in the menu popup narrows them to one,
        // goods 101.
        TestShop.waitFor("all rings", () -> rings(tryOn).getCount() == 3);
        tryOn.findViewById(R.id.caidan_ll).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.nvshi_ll).performClick();
        TestShop.waitFor("the women's rings", () -> rings(tryOn).getCount() == 1);
        assertEquals("101", ((RShiDai) rings(tryOn).getItem(0)).getGoods_id());

        // The photo is taken before the ring is tapped, so the ring's image is laid over it as one
        // TouchImageView in fl_surface.
        tryOn.findViewById(R.id.paizhao_btn).performClick();
        ((HorizontalListView) tryOn.findViewById(R.id.shangpin_lv)).performItemClick(null, 0, 0);
        ViewGroup surface = tryOn.findViewById(R.id.fl_surface);
        TestShop.waitFor("the ring over the photo", () -> surface.getChildCount() == 1 && surface.getChildAt(0) instanceof TouchImageView);

        // A save whose file cannot be written (a file where its folder goes) closes the loading
        // dialog and says so; once the folder can be made, the save goes on.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.getParentFile().mkdirs();
        // A plain file where the DCIM/Camera folder should be keeps the folder from being created,
        // so the save fails.
        assertTrue(folder.createNewFile());
        tryOn.findViewById(R.id.save_tv).performClick();
        TestShop.waitFor("the failed save", () -> "保存失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed after the failure, not left showing.
        assertTrue(!tryOn.mLodingDailog.isShowing());
        // With the blocking file gone the folder can be made and the second save goes through.
        assertTrue(folder.delete());
        tryOn.findViewById(R.id.save_tv).performClick();
        TestShop.waitFor("the share button", () -> tryOn.findViewById(R.id.share_iv).getVisibility() == View.VISIBLE);
        // The saved try-on reaches the server, which keeps it under a key starting with "try:".
        assertTrue(s.state.keySet().stream().anyMatch(k -> k.startsWith("try:")));
        tryOn.findViewById(R.id.share_iv).performClick();
        // The started activity wraps the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(tryOn).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://api-view.shop.example/index/tryShow?id="));

        tryOn.findViewById(R.id.ll_shoucang).performClick();
        // The first tap adds the shown ring to the account's favourites; the second removes it
        // again.
        TestShop.waitFor("the favourite", () -> a.favourites.size() == 1);
        tryOn.findViewById(R.id.ll_shoucang).performClick();
        TestShop.waitFor("the favourite cancelled", () -> a.favourites.isEmpty() && "取消收藏成功!".equals(ShadowToast.getTextOfLatestToast()));

        tryOn.findViewById(R.id.ll_shopcar).performClick();
        Intent details = shadowOf(tryOn).getNextStartedActivity();
        assertEquals(CgpGoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The cart button opens the goods details for the ring on show, 101.
        assertEquals("101", details.getStringExtra("goods_id"));
    }

    @Test
    public void galleryPhotoByContentOrFileUriTakesARing() throws Exception {
        ShopServer s = TestShop.start();
        ShopServer.Account a = TestShop.logIn(s);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ZhuBaoShiDai> screen = Robolectric.buildActivity(ZhuBaoShiDai.class).setup();
        // Camera feature and permission are granted up front, so the screen starts with its
        // preview.
        ZhuBaoShiDai tryOn = screen.get();
        // A gallery picture: the media store gives it a file, where its bytes are written.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "hand.png");
        // Inserting a row makes the media store give the picture a file, where its bytes are
        // written next.
        Uri content = tryOn.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File photo = TestShop.galleryFile(tryOn, content);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4x4 PNG, so a shown bitmap width of 4 identifies this picture.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup results = tryOn.findViewById(R.id.fl_paizhao_results);
        // The same picture is picked once through its content URI and once through a file URI.
        for (Uri uri : new Uri[]{content, Uri.fromFile(photo)}) {
            // Emptying the result area makes child 0 the picture shown from this pick.
            results.removeAllViews();
            tryOn.findViewById(R.id.xiangce_ll).performClick();
            Intent pick = shadowOf(tryOn).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The gallery covers the screen: it stops (the camera is released) and starts again.
            screen.pause().stop().restart();
            shadowOf(tryOn).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            screen.resume();
            assertEquals(4, ((BitmapDrawable) ((ImageView) results.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        }
        TestShop.waitFor("the rings", () -> rings(tryOn).getCount() == 3);
        // Two quick taps: once both images have come, only the last tapped ring is over the photo.
        HorizontalListView list = tryOn.findViewById(R.id.shangpin_lv);
        list.performItemClick(null, 1, 1);
        // Ring 1 then ring 0 are tapped before either image has arrived.
        list.performItemClick(null, 0, 0);
        ViewGroup surface = tryOn.findViewById(R.id.fl_surface);
        // The wait needs both ring images fetched from the server, so the earlier tap's late image
        // has had its chance to be added.
        TestShop.waitFor("the ring over the photo", () -> surface.getChildCount() == 1 && surface.getChildAt(0) instanceof TouchImageView
                && s.hits.containsKey("/try/101.png") && s.hits.containsKey("/try/102.png"));
        // For about half a second more the looper is idled and the surface must still hold one
        // overlay, so no late image adds a second.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, surface.getChildCount());
        }

        // Each ring keeps its own favourite state: a second ring is added, the first one cancelled.
        // Each wait ends when the app has the answer, which stores the state in the chosen ring.
        tryOn.findViewById(R.id.ll_shoucang).performClick();
        // The favourite flag is checked on the ring at that list position, not on the screen as a
        // whole.
        TestShop.waitFor("the first ring's favourite", () -> a.favourites.size() == 1 && favourite(tryOn, 0));
        list.performItemClick(null, 1, 1);
        tryOn.findViewById(R.id.ll_shoucang).performClick();
        TestShop.waitFor("the second ring's favourite", () -> a.favourites.size() == 2 && favourite(tryOn, 1));
        list.performItemClick(null, 0, 0);
        tryOn.findViewById(R.id.ll_shoucang).performClick();
        // Cancelling ring 0 must leave ring 1's favourite in place.
        TestShop.waitFor("the first ring's cancel", () -> a.favourites.size() == 1 && !favourite(tryOn, 0));
        // Only goods 102 remains in the account's favourites.
        assertEquals("102", a.favourites.getJSONObject(0).getString("goods_id"));

        // The camera was opened again for a retake of the gallery photo.
        tryOn.findViewById(R.id.paizhao_btn).performClick();
        // Taking a photo after the gallery pick puts the camera preview back in the result area.
        assertTrue(results.getChildAt(0) instanceof CameraPreview);
    }
}
