/*
 * Drives the Umeng share SDK for three flows: a share board for a web link, a share board for one
 * image, and a direct image share to WeChat. Both board flows take their platform list from
 * SocialConfig through getShareMedias. They start a fresh ShareAction for whichever platform the
 * user taps. Every flow reports through the same ShareListener: true with an empty message on
 * success, false with the SDK error message on error, and false with "取消分享" on cancel. Image flows
 * that cannot decode their base64 input report false with "分享参数异常" and start no share.
 */
package com.norronor.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.facebook.react.bridge.ReadableMap;
import com.norronor.SocialConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class Share {

    /**
     * Converts the configured channels, in their configured order, into SDK platforms for the
     * board; Baidu has no branch and is dropped. For SINA, WEIXIN, WEIXIN_CIRCLE and QQ it also
     * overwrites static PlatformName fields, so those labels stay changed for the rest of the
     * process.
     */
    private static SHARE_MEDIA[] getShareMedias() {
        List<SHARE_MEDIA> medias = new ArrayList<>();

        for (ShareChannel channel : SocialConfig.getShareChannels()) {
            if (channel == ShareChannel.Weibo) {
                medias.add(SHARE_MEDIA.SINA);
                PlatformName.SINA = "新浪微博";

            } else if (channel == ShareChannel.Weixin) {
                medias.add(SHARE_MEDIA.WEIXIN);
                PlatformName.WEIXIN = "微信好友";

            } else if (channel == ShareChannel.WeixinCycle) {
                medias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
                PlatformName.WEIXIN_CIRCLE = "朋友圈";
            } else if (channel == ShareChannel.QQ) {
                medias.add(SHARE_MEDIA.QQ);
                PlatformName.QQ = "QQ好友";
            } else if (channel == ShareChannel.QZONE) {
                medias.add(SHARE_MEDIA.QZONE);
            } else if (channel == ShareChannel.AliPayShare) {
                medias.add(SHARE_MEDIA.ALIPAY);
            } else if (channel == ShareChannel.DingTalk) {
                medias.add(SHARE_MEDIA.DINGTALK);
            }
        }

        return medias.toArray(new SHARE_MEDIA[medias.size()]);
    }

    /**
     * Opens a share board for a web page built from content. The chosen platform is known only
     * inside the click callback, so the page, title and thumbnail are built there.
     */
    public static void share(final Activity mContext, final ShareContent content, final ShareListener listener) {

        // 分享面板
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("分享到");
        config.setCancelButtonText("取消");
        config.setTitleTextColor(Color.BLACK);
        config.setCancelButtonTextColor(Color.BLACK);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setMenuItemBackgroundColor(Color.TRANSPARENT);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setIndicatorVisibility(false);


        ShareAction shareAction = new ShareAction(mContext);
        // The board shows only the platforms enabled in SocialConfig.
        shareAction.setDisplayList(getShareMedias());

        // The extra button has no SDK platform, so on click it is told apart by its keyword
        // umeng_sharebutton_poster.
        if (content.showPoster) {
            shareAction.addButton("生成海报", "umeng_sharebutton_poster", "poster_icon", "poster_icon");
        }

        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {

                // A tap on the poster button arrives with a null platform. It reports success with
                // message createPoster and shares nothing, leaving poster creation to the caller.
                if (share_media == null) {
                    if (platform.mKeyword.equals("umeng_sharebutton_poster")) {
                        listener.onResult(true, "createPoster", null);
                        return;
                    }
                }

                // WeChat moments can use the body as its title. With title "Sale", content "50%
                // off" and useContentTitle true, moments gets title "50% off", while friends and
                // every other platform get "Sale".
                String title;
                if (content.useContentTitle && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    title = content.content;
                } else {
                    title = content.title;
                }

                String url = content.url;
                UMWeb web = new UMWeb(url);

                UMImage image = new UMImage(mContext, content.image);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                web.setDescription(content.content);
                web.setTitle(title);
                web.setThumb(image);

                //分别设置各个平台的分享，
                new ShareAction(mContext)
                        .setPlatform(share_media)
                        .setCallback(new UMShareListener() {
                            // The four SDK callbacks collapse into the listener's single result;
                            // onStart reports nothing.
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                listener.onResult(true, "", null);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // The SDK's error message is passed on as is and may be null.
                                listener.onResult(false, throwable.getMessage(), throwable);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                // Cancel is reported as a failure, with a Throwable created only
                                // to carry the message.
                                Throwable t = new Throwable("取消分享");
                                listener.onResult(false, "取消分享", t);
                            }

                        })
                        .withText(content.title)
                        .withSubject(content.content)
                        .withMedia(web)
                        .share();

            }
        }).open(config);
    }

    /**
     * Like share but for one image. Params are read only when a platform is tapped, and imgBase64
     * takes precedence over imgUrl whenever it is not null.
     */
    public static void shareImgWithBoard(final Activity mContext, final ReadableMap params, final ShareListener listener) {

        // 分享面板
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("分享到");
        config.setCancelButtonText("取消");
        config.setTitleTextColor(Color.BLACK);
        config.setCancelButtonTextColor(Color.BLACK);
        config.setShareboardBackgroundColor(Color.WHITE);
        config.setMenuItemBackgroundColor(Color.TRANSPARENT);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setIndicatorVisibility(false);


        ShareAction shareAction = new ShareAction(mContext);
        shareAction.setDisplayList(getShareMedias());

        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform platform, SHARE_MEDIA share_media) {

                String imgBase64 = params.getString("imgBase64");
                String imgUrl = params.getString("imgUrl");
                UMImage image;

                if (imgBase64 != null) {
                    Bitmap bitmapResult = null;
                    try {
                        // Malformed base64 makes decode throw. That is caught, so bitmapResult
                        // stays null and the check below reports it.
                        byte[] bytes = Base64.decode(imgBase64, Base64.DEFAULT);
                        // decodeByteArray returns null for undecodable data; the share then fails.
                        bitmapResult = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bitmapResult == null) {
                        listener.onResult(false, "分享参数异常", null);
                        return;
                    }
                    image = new UMImage(mContext, bitmapResult);
                } else {
                    // Without imgBase64, the image is built from imgUrl as given.
                    image = new UMImage(mContext, imgUrl);
                }

                new ShareAction(mContext)
                        .setPlatform(share_media)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                listener.onResult(true, "", null);
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                listener.onResult(false, throwable.getMessage(), throwable);
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Throwable t = new Throwable("取消分享");
                                listener.onResult(false, "取消分享", t);
                            }

                        })
                        .withText("分享")
                        .withMedia(image)
                        .share();

            }
        }).open(config);
    }

    /**
     * Shares one base64 image to WeChat without a board; the share starts at once on the computed
     * platform.
     */
    public static void shareImg(final Activity mContext, final ReadableMap params, final ShareListener listener) {

        String platformType = params.getString("platformType");

        SHARE_MEDIA media;
        // Only "1" selects WeChat friends; any other value, such as "2", selects moments.
        if (platformType.equals("1")) {
            media = SHARE_MEDIA.WEIXIN;
        } else {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }

        String imgBase64 = params.getString("imgBase64");
        Bitmap bitmapResult = null;
        try {
            byte[] bytes = Base64.decode(imgBase64, Base64.DEFAULT);
            bitmapResult = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An undecodable image ends the flow here with a failure result, before any ShareAction is
        // created.
        if (bitmapResult == null) {
            listener.onResult(false, "分享参数异常", null);
            return;
        }

        UMImage image = new UMImage(mContext, bitmapResult);
        new ShareAction(mContext)
                .setPlatform(media)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        listener.onResult(true, "", null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        listener.onResult(false, throwable.getMessage(), throwable);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Throwable t = new Throwable("取消分享");
                        listener.onResult(false, "取消分享", t);
                    }

                })
                .withText("分享")
                .withMedia(image)
                .share();

    }

}
