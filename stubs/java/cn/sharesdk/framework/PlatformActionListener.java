// Stand-in for the ShareSDK social sharing service, written for this app: only the members the app calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The outcome of a share. The stand-in's chooser cannot learn it, so it never calls these. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
