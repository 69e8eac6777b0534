/*
 * Shares content passed in the "shareInfo" extra through the Umeng share SDK, either as a web link
 * with a compressed thumbnail or as a mini-program card, and also asks the server to add points
 * for the share. Both jobs start together from onCreate and run on their own. The fields
 * getThumbBitmapSuccess and addPointSuccess let them meet. Whichever job finishes last sees the
 * other's flag already set and calls finish().
 */
package cn.ee.zms.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.ee.zms.R;
import cn.ee.zms.config.Config;
import cn.ee.zms.net.BaseResponse;
import cn.ee.zms.net.api.ApiManager;
import cn.ee.zms.net.interceptor.DefaultObserver;
import cn.ee.zms.utils.AppUtils;
import cn.ee.zms.utils.BitmapUtils;
import cn.ee.zms.widget.StorageUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ShareActivity extends AppCompatActivity {

  /**
   * All four callbacks are empty, so the share's outcome is ignored; when the activity closes
   * depends only on the two flags below.
   */
  private final UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
  };

  /**
   * Despite its name, this is set once a share has been handed to ShareAction, not when a bitmap
   * loads; together with addPointSuccess it gates finish().
   */
  private boolean getThumbBitmapSuccess = false;
  private boolean addPointSuccess = false;

  @SuppressWarnings("unchecked")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //状态栏和导航栏
    ImmersionBar.with(this)
      .statusBarColor(R.color.colorWhite)
      .navigationBarColor(R.color.colorWhite)
      .init();

    Intent intent = this.getIntent();
    // Expected keys: shareChannel, shareType, shareTitle, shareDesc, shareImgUrl and shareUrl.
    HashMap<String, String> shareMap =
      (HashMap<String, String>) intent.getSerializableExtra("shareInfo");
    String shareChannel = shareMap.get("shareChannel");
    String shareType = shareMap.get("shareType");
    String title = shareMap.get("shareTitle");
    // An empty or missing title falls back to the app's name.
    if (TextUtils.isEmpty(title)) {
      title = AppUtils.getAppName(this);
    }
    String desc = shareMap.get("shareDesc");
    // An empty description is replaced with a single space, so the web card never gets an empty
    // one.
    if (TextUtils.isEmpty(desc)) {
      desc = " ";
    }
    String shareImgUrl = shareMap.get("shareImgUrl");
    String shareUrl = shareMap.get("shareUrl");
    // Any channel not matched below keeps WEIXIN; for example "weibo" maps to SINA.
    SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
    switch (shareChannel) {
      case "weixin":
        shareMedia = SHARE_MEDIA.WEIXIN;
        break;
      case "weixin_circle":
        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        break;
      case "weibo":
        shareMedia = SHARE_MEDIA.SINA;
        break;

    }
    // Only "mini_program" and "web" share anything; any other type leaves getThumbBitmapSuccess
    // false.
    switch (shareType) {
      case "mini_program":
        shareMiniProgram(title, shareImgUrl, shareUrl);
        break;
      case "web":
        shareWeb(title, desc, shareUrl, shareImgUrl, shareMedia);
        break;
    }
    // This starts while the web share may still be loading its thumbnail on another thread.
    addPointByShareToWechat();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result to UMShareAPI so the SDK can finish the share it started.
    UMShareAPI.get(ShareActivity.this).onActivityResult(requestCode, resultCode, data);
  }

  private void shareMiniProgram(String title, String shareImgUrl, String shareUrl) {
    // The mini-program card always goes to WEIXIN, whatever channel was asked for, and its
    // thumbnail is loaded straight from the URL without compression.
    UMMin umMin = new UMMin(Config.Link.APP_DOWNLOAD_LINK);
    UMImage image = new UMImage(this, shareImgUrl);
    umMin.setThumb(image);
    umMin.setTitle(title);
    umMin.setDescription("-");//描述
    umMin.setPath(shareUrl);//路径，示例为：page/main/main
    umMin.setUserName("YOUR_MINI_PROGRAM_USERNAME");
    new ShareAction(this)
      .withMedia(umMin)
      .setPlatform(SHARE_MEDIA.WEIXIN)
      .setCallback(shareListener)
      .share();
    // This path sets the flag synchronously, so only the point request can still hold the activity
    // open.
    getThumbBitmapSuccess = true;
    if (addPointSuccess) {
      finish();
    }
  }

  private void shareWeb(String title, String desc, String url, String imgUrl, SHARE_MEDIA shareMedia) {
    // The share is built only inside the compression callback, once the thumbnail step has
    // reported.
    compressImage(imgUrl, new CompressImageCallBack() {
      @Override
      public void onSuccess(File file) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        // A null file means download or save failed, so the original image URL is used as the
        // thumbnail instead.
        if (file != null) {
          web.setThumb(new UMImage(ShareActivity.this, file));  //缩略图
        } else {
          web.setThumb(new UMImage(ShareActivity.this, imgUrl));  //缩略图
        }
        web.setDescription(desc);//描述
        new ShareAction(ShareActivity.this)
          .withMedia(web)
          .setPlatform(shareMedia)
          .setCallback(shareListener)
          .share();
        getThumbBitmapSuccess = true;
        if (addPointSuccess) {
          finish();
        }
      }
    });
  }

  /**
   * 通过网络链接获取Bitmap对象
   *
   * @param imgUrl  图片地址  http://xxx
   * @param callBack call back
   */
  public void getBitmapFromUrl(final String imgUrl, final BitmapCallBack callBack) {
    // FutureTarget.get() blocks, so the download runs on a new thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = null;
        try {
          FutureTarget<Bitmap> futureTarget = Glide.with(ShareActivity.this)
            .asBitmap()
            .load(imgUrl)
            .submit(100, 100);
          bitmap = futureTarget.get();
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Any exception leaves bitmap null, and the callback still runs with null.
        callBack.onSuccess(bitmap);
      }
    }).start();
  }

  /**
   * 获取网络图片并压缩
   *
   * @param imgUrl  图片地址  http://xxx
   * @param callBack 压缩结果回调
   */
  public void compressImage(String imgUrl, final CompressImageCallBack callBack) {
    getBitmapFromUrl(imgUrl, new BitmapCallBack() {
      @Override
      public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {
          // The bitmap is written to "shareThumb.jpg" first, because Luban compresses files, not
          // bitmaps.
          File file = BitmapUtils.saveBitmap("shareThumb.jpg", bitmap);
          if (file != null && file.exists()) {
            Luban.with(ShareActivity.this)
              .load(file)
              .ignoreBy(32)
              .setTargetDir(StorageUtil.getCacheDir())
              .filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                  // Empty paths and GIFs are skipped; for example "a.GIF" is lowercased to "a.gif"
                  // and so is not compressed.
                  return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                }
              })
              .setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                  callBack.onSuccess(file);
                }

                @Override
                public void onError(Throwable e) {
                  callBack.onSuccess(null);
                }
              }).launch();
          } else {
            // If saving fails, null is passed on so the caller can fall back to the URL.
            callBack.onSuccess(null);
          }
        } else {
          callBack.onSuccess(null);
        }
      }
    });
  }

  /**
   * 通过网络链接获取Bitmap对象的回调接口
   */
  public interface BitmapCallBack {
    void onSuccess(Bitmap bitmap);
  }

  /**
   * 压缩图片的回调接口
   */
  public interface CompressImageCallBack {
    void onSuccess(File file);
  }

  private void addPointByShareToWechat() {
    // A user who is not logged in gets no points, so this side counts as done at once.
    if (AppUtils.isNotLogin(this)) {
      addPointSuccess = true;
      if (getThumbBitmapSuccess) {
        finish();
      }
      return;
    }
    ApiManager.getInstance()
      .getApi()
      .addPointByShareToWechat()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new DefaultObserver<BaseResponse>(this) {
        @Override
        public void onSubscribe(Disposable d) {
          super.onSubscribe(d);
        }

        @Override
        public void onFinish() {
          super.onFinish();
          // The flag is set in onFinish rather than onSuccess, so the activity can also close when
          // the request fails.
          addPointSuccess = true;
          if (getThumbBitmapSuccess) {
            finish();
          }
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {

        }
      });
  }

}
