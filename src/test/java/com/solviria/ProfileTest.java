package com.solviria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solviria.activity.MainActivity;
import com.solviria.activity.UserNameActivity;
import com.solviria.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the profile — load, sex and birthday, save (the Mine tab reloads), a new avatar from the camera. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void loadEditSaveAndUploadAvatar() throws Exception {
        ShopServer.Account a = MineAccount.login();
        MainActivity main = MineAccount.mineTab();
        UserNameActivity profile = MineAccount.open(main, R.id.denglu_ll, UserNameActivity.class);
        TestShop.waitFor("the profile", () -> TestShop.text(profile, R.id.nicheng_et).equals("演示用户"));
        assertEquals("女 1990-01-01 13800000000 demo@shop.example", TestShop.text(profile, R.id.xingbie_et) + " "
                + TestShop.text(profile, R.id.chushengriqi_et) + " " + TestShop.text(profile, R.id.phone_et)
                + " " + TestShop.text(profile, R.id.youxiang_et));

        profile.findViewById(R.id.xingbie_rl).performClick();
        // Item 0 of the sex dialog; the saved profile's sex reads "0" below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        profile.findViewById(R.id.birthday_rl).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the server stores 1995-05-06.
        date.updateDate(1995, 4, 6);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestShop.type(profile, R.id.nicheng_et, "新名字");
        ImageView mineAvatar = main.findViewById(R.id.touxiang_iv);
        TestShop.waitFor("the Mine tab's avatar", () -> mineAvatar.getDrawable() != null);
        // Clearing the drawable means the later wait only passes once the Mine tab sets its avatar
        // again after the save.
        mineAvatar.setImageDrawable(null);
        profile.findViewById(R.id.baocun_btn).performClick();
        TestShop.waitFor("the saved profile", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新名字 0 1995-05-06", a.profile.getString("realname") + " " + a.profile.getString("sex")
                + " " + a.profile.getString("birthday"));
        TestShop.waitFor("the Mine tab reloaded", () -> mineAvatar.getDrawable() != null);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        profile.findViewById(R.id.touxiang_iv).performClick();
        // The avatar menu is a popup kept in the activity's private `menuWindow` field, read by
        // reflection.
        PopupWindow menu = ReflectionHelpers.getField(profile, "menuWindow");
        menu.getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A camera photo taken turned (its EXIF says so): the avatar is uploaded upright, 300 wide
        // before turning.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        // A 1200x800 landscape JPEG written at the path the capture intent named as its output.
        ImageIO.write(new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Marking it rotated by 90 degrees: 1200x800 scaled to 300 wide is 300x200, and turning it
        // upright swaps that to the 200x300 asserted below.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        String old = a.profile.getString("userimage");
        // The result intent is empty, so the photo can only come from the output file written
        // above.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent());
        TestShop.waitFor("the uploaded avatar", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.profile.getString("userimage").equals(old));
        assertEquals("200x300", uploaded(a));

        // A large gallery picture is decoded down the same way, shown and uploaded.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "large.jpg");
        // Inserting a row makes the media store give the image a file, which `galleryFile` returns
        // for the bytes.
        Uri content = profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File picture = TestShop.galleryFile(profile, content);
        ImageIO.write(new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        profile.findViewById(R.id.touxiang_iv).performClick();
        ReflectionHelpers.<PopupWindow>getField(profile, "menuWindow").getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // Counting toasts first lets the wait notice a new toast even though its text repeats the
        // camera upload's "上传成功".
        int toasts = ShadowToast.shownToastCount();
        shadowOf(profile).receiveResult(TestShop.nextStarted(profile), Activity.RESULT_OK, new Intent().setData(content));
        TestShop.waitFor("the uploaded picture", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // No EXIF rotation here: the shown bitmap keeps the 300 width, and the upload stays
        // landscape at 300x200.
        assertEquals(300, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.touxiang_iv)).getDrawable()).getBitmap().getWidth());
        assertEquals("300x200", uploaded(a));
    }

    /** The size of the avatar that the server serves now. */
    private static String uploaded(ShopServer.Account a) throws Exception {
        // Only the path of the stored avatar URL is kept; host and port become the local server's,
        // and `Proxy.NO_PROXY` makes the fetch skip the http.proxy settings.
        URL served = new URL("http://127.0.0.1:" + MineAccount.shop.port() + new URL(a.profile.getString("userimage")).getPath());
        try (InputStream in = served.openConnection(Proxy.NO_PROXY).getInputStream()) {
            BufferedImage image = ImageIO.read(in);
            return image.getWidth() + "x" + image.getHeight();
        }
    }
}
