// Stand-in for the Umeng share SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the share board, or shares to one platform: WeChat through the WeChat SDK, the others by
 * intent to their app. The answer reaches the listener through UMShareAPI.
 */
public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private String subject;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, icon, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    /**
     * The board lists the display list, then the added buttons; a tap closes it and calls the
     * board listener.
     */
    public void open(ShareBoardConfig config) {
        // The board here is a plain dialog listing one text button per row, unlike Umeng's share
        // board, which slides up from the bottom as a grid of platform icons.
        final Dialog board = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(config.shareboardBackgroundColor);
        TextView title = new TextView(activity);
        title.setText(config.titleText);
        title.setTextColor(config.titleTextColor);
        layout.addView(title);
        List<SnsPlatform> entries = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) {
            entries.add(media.toSnsPlatform());
        }
        entries.addAll(buttons);
        for (final SnsPlatform entry : entries) {
            Button button = new Button(activity);
            button.setText(entry.mShowWord);
            button.setBackgroundColor(config.menuItemBackgroundColor);
            int icon = entry.mIcon == null ? 0 : activity.getResources().getIdentifier(entry.mIcon, "drawable", activity.getPackageName());
            button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            button.setOnClickListener(v -> {
                board.dismiss();
                if (boardListener != null) {
                    boardListener.onclick(entry, entry.mPlatform);
                }
            });
            layout.addView(button);
        }
        Button cancel = new Button(activity);
        cancel.setText(config.cancelButtonText);
        cancel.setTextColor(config.cancelButtonTextColor);
        cancel.setOnClickListener(v -> board.dismiss());
        layout.addView(cancel);
        board.setContentView(layout);
        board.show();
    }

    /**
     * An image from an http(s) URL is loaded on a worker thread first; the share goes out on the
     * main thread.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        final UMImage image = media instanceof UMWeb ? ((UMWeb) media).thumb : media instanceof UMImage ? (UMImage) media : null;
        if (image != null && image.isRemote() && image.data == null) {
            new Thread(() -> {
                image.load();
                activity.runOnUiThread(this::send);
            }).start();
        } else {
            send();
        }
    }

    private void send() {
        UMShareAPI api = UMShareAPI.get(activity);
        api.waitFor(platform, listener);
        if (!api.isInstall(activity, platform)) {
            api.onShareResult(-1, "没有安装应用");
        } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!shareToWeixin()) {
                api.onShareResult(-1, "分享失败");
            }
        } else {
            shareByIntent();
        }
    }

    private boolean shareToWeixin() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, PlatformConfig.getAppId(platform), false);
        WXMediaMessage message = new WXMediaMessage();
        // Text set through withText never reaches WeChat in this stub, whereas Umeng shares it as
        // a WeChat text message when no media is set.
        if (media instanceof UMWeb) {
            UMWeb web = (UMWeb) media;
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = web.url;
            message.mediaObject = webpage;
            message.title = web.title;
            message.description = web.description;
            message.thumbData = web.thumb == null ? null : web.thumb.asThumbBytes();
        } else if (media instanceof UMImage) {
            byte[] data = ((UMImage) media).data;
            Bitmap bitmap = data == null ? ((UMImage) media).asBitmap() : null;
            message.mediaObject = data != null ? new WXImageObject(data) : bitmap == null ? new WXImageObject() : new WXImageObject(bitmap);
            message.thumbData = ((UMImage) media).asThumbBytes();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return wxApi.sendReq(req);
    }

    private void shareByIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("text/plain");
        if (media instanceof UMWeb) {
            intent.putExtra(Intent.EXTRA_TEXT, ((UMWeb) media).title + " " + ((UMWeb) media).url);
        } else if (media instanceof UMImage) {
            Uri uri = cacheImage(((UMImage) media).asBitmap());
            if (uri != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_TEXT, uri == null ? ((UMImage) media).url : text);
        }
        activity.startActivityForResult(intent, UMShareAPI.REQUEST_SHARE);
    }

    /**
     * The image as a PNG under the app's cache, offered through the app's FileProvider.
     */
    private Uri cacheImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(activity.getCacheDir(), "share_image.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }
}
