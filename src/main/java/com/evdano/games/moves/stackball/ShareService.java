package com.evdano.games.moves.stackball;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import bolts.AppLinks;

import com.dorrovia.yuandu.adslibrary.AdvertTools;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Lazily created singleton that keeps the activity passed to init. All methods other than
 * getInstance need init to have run first.
 */
public class ShareService {

    public CallbackManager callbackManager3; //login
    private AccessTokenTracker accessTokenTracker;
    private AccessToken accessToken;
    private ProfileTracker profileTracker;
    private ShareLinkContent.Builder shareLinkContentBuilder;
    private ShareDialog shareDialog;
    private static ShareService instance = null;
    private MainActivity appActivity;
    private GameRequestDialog requestDialog;
    public CallbackManager callbackManager;
    public CallbackManager callbackManager2;

    Bitmap bitmap;

    String url = "https://play.google.com/store/apps/details?id=com.evdano.games.moves.stackball";

    Uri targetUrl;

    private ShareService() {
    }

    /**
     * Check-then-create with no lock, so it must be called from one thread only.
     */
    public static ShareService getInstance() {
        if (instance == null) {
            instance = new ShareService();
        }
        return instance;
    }

    public void init(MainActivity activity) {
        appActivity = activity;

        // This is sent before any Facebook setup, so "Init" does not mean sharing is ready yet.
        UnityPlayer.UnitySendMessage("CallbackHandler", "Init", "Init Suc");


        FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                UnityPlayer.UnitySendMessage("CallbackHandler", "ShareSuc", "ShareSuc");
            }

            // A cancelled link share is still reported to Unity as ShareSuc, the same as a
            // success.
            @Override
            public void onCancel() {
                Toast.makeText(appActivity, "share cancel", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage("CallbackHandler", "ShareSuc", "ShareSuc");
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(appActivity, "share fail:" + error.getMessage(), Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
            }
        };


        // The SDK is initialised before the dialogs and callback managers below are created.
        FacebookSdk.sdkInitialize(appActivity);

        targetUrl = AppLinks.getTargetUrlFromInboundIntent(appActivity, appActivity.getIntent());
        //make share
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(appActivity);
        // This callback fires only after onActivityResult forwards the result to callbackManager.
        shareDialog.registerCallback(callbackManager, callback);
        shareLinkContentBuilder = new ShareLinkContent.Builder();

        callbackManager2 = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager2, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Toast.makeText(appActivity, "login success", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(appActivity, "login cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(appActivity, "login fail", Toast.LENGTH_SHORT).show();
            }
        });
        // The Facebook trackers begin tracking when built and are stopped in onDestroy.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                accessToken = currentAccessToken;
            }
        };
        // Seeds the token, since the tracker only fires on later changes.
        accessToken = AccessToken.getCurrentAccessToken();

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (currentProfile != null) {
                    Uri uri = currentProfile.getProfilePictureUri(100, 100);
                    String userName = currentProfile.getName();
                    String data = new StringBuffer().append(userName).append("|").append(uri.toString()).toString();
                }
            }
        };
    }

    public void pushLink() {

        // Every failure path in this method sends ShareFail, so Unity always gets an answer.
        if (!AdvertTools.isNetworkOK(appActivity)) {
            Toast.makeText(appActivity, "No internet connection!", Toast.LENGTH_SHORT).show();
            UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
            return;
        }

        // If the dialog cannot show, this falls through to ShareFail without opening anything.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setQuote("aaaaa")
                    .setContentUrl(Uri.parse(url))
                    .build();

            if (shareLinkContent == null || shareDialog == null) {
                UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
            } else {
                shareDialog.show(shareLinkContent);
            }
        } else {
            Toast.makeText(appActivity, "share fail", Toast.LENGTH_SHORT).show();
            UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
        }

    }

    public void pushMessenger(String quote, String extraOne, String extraTwo) {

        if (!AdvertTools.isNetworkOK(appActivity)) {
            Toast.makeText(appActivity, "No internet connection!", Toast.LENGTH_SHORT).show();
            UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
            return;
        }


        MessageDialog messageDialog = new MessageDialog(appActivity);
        // A new dialog is built each call and registered on the shared callbackManager.
        messageDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                UnityPlayer.UnitySendMessage("CallbackHandler", "ShareSuc", "ShareSuc");
            }

            @Override
            public void onCancel() {
                Toast.makeText(appActivity, "share fail", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(appActivity, "share fail", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
            }
        });

        // The caller's quote goes with the fixed store link.
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(quote).build();
        if (MessageDialog.canShow(ShareLinkContent.class)) {
            messageDialog.show(shareLinkContent);
        } else {
            UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
        }
    }

    public void pushSharePhoto(String picPath, String extraOne, String extraTwo) {

        if (!AdvertTools.isNetworkOK(appActivity)) {
            Toast.makeText(appActivity, "No internet connection!", Toast.LENGTH_SHORT).show();
            UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
            return;
        }

        // A path that holds no picture falls through to ShareFail, as a dialog that cannot show
        // does.
        Bitmap picture = BitmapFactory.decodeFile(picPath);
        if (picture != null && shareDialog != null && ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                    .addPhoto(new SharePhoto.Builder().setBitmap(picture).build())
                    .build();
            shareDialog.show(sharePhotoContent);
        } else {
            Toast.makeText(appActivity, "share fail", Toast.LENGTH_SHORT).show();
            UnityPlayer.UnitySendMessage("CallbackHandler", "ShareFail", "ShareFail");
        }
    }

    public boolean isLoggedIn() {
        return accessToken != null;
    }

    public void onLogin() {
        if (!AdvertTools.isNetworkOK(appActivity)) {
            Toast.makeText(appActivity, "No internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isLoggedIn()) {
            LoginManager.getInstance().logInWithReadPermissions(appActivity, Arrays.asList("public_profile"));
        }
    }

    public void onLogout() {
        LoginManager.getInstance().logOut();
    }

    public void launchMarket() {
        if (!AdvertTools.isNetworkOK(appActivity)) {
            Toast.makeText(appActivity, "No internet connection!", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is null when the launching intent carried no app link, so it is read again from the
        // current intent; with no app link the store link is opened.
        if (targetUrl == null) {
            targetUrl = AppLinks.getTargetUrlFromInboundIntent(appActivity, appActivity.getIntent());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, targetUrl != null ? targetUrl : Uri.parse(url));
        try {
            appActivity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(appActivity, " unable to find app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Downloads params[0] off the main thread and saves it as the fixed file in the app files
     * directory. A failed download leaves bitmap null; the save then fails inside SavaImage's try
     * block, closes its file and is only printed.
     */
    class Task extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            //图片请求
            bitmap = GetImageInputStream(params[0]);
            SavaImage(bitmap, "" + appActivity.getFilesDir()); //保存到文件
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    public void onDestroy() {
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    /**
     * Returns null on any failure. Only the connect timeout (60 s) is set; reads use the
     * connection default.
     */
    public Bitmap GetImageInputStream(String imageurl) {
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(60000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Also closes the stream that a failed read left open.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * The file name is fixed, so each save overwrites the last one. mkdir creates only the last
     * directory level.
     */
    public void SavaImage(Bitmap bmp, String path) {
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "userImage.png";
        try (FileOutputStream fos = new FileOutputStream(path + "/" + fileName)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * callbackManager and callbackManager2 are set in init, so this must not run before init.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        callbackManager2.onActivityResult(requestCode, resultCode, data);
    }
}
