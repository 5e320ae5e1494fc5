// Stand-in for the ShareSDK social sharing service, written for this app: only the members the app calls.
package cn.sharesdk.framework;

/** A sharing target; the app only names the type in PlatformActionListener's methods. */
public class Platform {
}
