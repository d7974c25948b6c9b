/*
 * Lets an Activity obtain an image from the camera or the gallery and hand it to DealPicActivity.
 * onSelect launches the camera or the picker with CAMERA or ALBUM as request code. The Activity's
 * onActivityResult is expected to pass the code and data to onActivityResult here, which resolves
 * a file path and calls startDealActivity; that method starts DealPicActivity with request code
 * CROP. The source path and the output path are stored in the application object through
 * setPushToken and setPushAlias and read back from there, and the path finally chosen is exposed
 * through getImagePath.
 */
package com.bribetro.azlds.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.XybApplication;
import com.bribetro.azlds.common.CommonUtils;
import com.bribetro.azlds.common.constant.ConfigConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 选择图片的工具类
 */

public class SelectImageUtil {
    /**
     * These are request codes for startActivityForResult; DEFAULT_IMAGE is only an onSelect choice
     * and launches nothing.
     */
    public static final int CAMERA = 0;
    public static final int ALBUM = 1;
    public static final int DEFAULT_IMAGE = 2;
    public static final int CROP = 3;
    private Context context;
    private ImageView imageView;
    private String photoPath;   //用于存放拍照时图片的路径的
    private String tempPath;    //用于存放裁剪后生成的新图片的路径
    /**
     * Because this is static, the bitmap loaded by the latest startDealActivity call is shared by
     * all instances.
     */
    public static Bitmap bitmap = null;
    private static final String TAG = SelectImageUtil.class.getSimpleName();
    private XybApplication app;
    private String imagePath;
    /**
     * context must be an Activity whose Application is an XybApplication, or the casts throw; only
     * this constructor sets imageView, which the DEFAULT_IMAGE choice needs.
     */
    public SelectImageUtil(final Context context,ImageView imageView)
    {
        this.context = context;
        this.app = (XybApplication) ((Activity)context).getApplication();
        this.imageView = imageView;

    }

    public SelectImageUtil(final Context context)
    {
        this.context = context;
        this.app = (XybApplication) ((Activity)context).getApplication();
    }

    /**
     * 选择不同的事件处理
     * @param which
     */
    public void onSelect(int which)
    {
        // Values other than the three listed are ignored.
        switch (which) {
            case SelectImageUtil.CAMERA:
                this.takePhoto();
                break;
            case SelectImageUtil.ALBUM:
                this.pickFromAlbum();
                break;
            case SelectImageUtil.DEFAULT_IMAGE:
                imageView.setImageResource(R.drawable.photo_bg);
                break;
        }
    }

    /**
     * 拍照获得图片
     */
    private void takePhoto() {
        if (ActivityTools.isExternalStorageMounted()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            FileUtil.createDirectory(ConfigConstant.PIC_DIR);
            // Both names are built from the clock, and the output name appends a 0 before .jpg, so
            // at 123456 ms they would be 123456.jpg and 1234560.jpg.
            photoPath = ConfigConstant.PIC_DIR + File.separator + System.currentTimeMillis() + ".jpg";
            // Stored in the application object so that restoreLastPhoto can read the paths there
            // when the camera result arrives.
            app.setPushToken(photoPath);
            tempPath = ConfigConstant.PIC_DIR + File.separator + System.currentTimeMillis() + "0" + ".jpg";
            app.setPushAlias(tempPath);
            // The camera writes the photo to photoPath, so the result Intent is not needed for
            // CAMERA.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            ((Activity)context).startActivityForResult(intent, CAMERA);
        } else {
            Toast.makeText(context, "SD卡不存在,不能进行拍照功能..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册获取图片
     */
    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity)context).startActivityForResult(Intent.createChooser(intent, "选择图片"),
                ALBUM);
    }

    /**
     * 处理onActivityResult的返回结果
     * @param requestCode
     * @param data
     */
    public void onActivityResult(int requestCode, Intent data) {
        // CROP and any other code fall to default and do nothing here.
        switch (requestCode) {
            case CAMERA:
                restoreLastPhoto();
                break;
            case ALBUM:
                handleImageData(requestCode, data);
                break;
            default:
                break;
        }
    }

    public void handleImageData(int requestCode, Intent data) {
        // When the result carries no data URI, the action string is parsed as one; with neither,
        // nothing happens.
        Uri uri = data.getData();
        if (uri == null) {
            String action = data.getAction();

            if (action == null) {
                return;
            }

            uri = Uri.parse(action);
        }

        String picPath = "";
        String uriScheme = uri.getScheme();
        // With no scheme or a file scheme, the URI path is the file path. With content, the
        // MediaStore DATA column of the first row is read. Other schemes leave picPath empty.
        if (null == uriScheme) {
            picPath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(uriScheme)) {
            picPath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {

            String[] proj = {Media.DATA};
            // managedQuery leaves the cursor to the Activity's lifecycle, so it is not closed
            // here.
            Cursor cursor = ((Activity)context).managedQuery(uri, proj, null, null, null);
            if (cursor == null) {
                return;
            } else {
                int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
                if (cursor.moveToFirst()) {
                    picPath = cursor.getString(column_index);
                }
            }
        }

        // 无法取得路径时，把图片另存为本地文件
        if (TextUtils.isEmpty(picPath)) {
            // The fallback copy goes under PIC_DIR/big with a millisecond name; if decoding
            // throws, picPath stays empty and the error toast follows.
            ContentResolver mContentResolver = context.getContentResolver();
            try {
                Bitmap bitmap = Media.getBitmap(mContentResolver, uri);

                if (null != bitmap) {
                    picPath = ConfigConstant.PIC_DIR + File.separator + "big"
                            + File.separator + System.currentTimeMillis() + ".jpg";
                    BitmapUtil.saveBitmap(bitmap, picPath);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(picPath)) {
            String fileFormat = FileUtil.getFileExtension(picPath);

            if (!TextUtils.isEmpty(fileFormat)) {
                // Keeps what precedes the last dot of the returned extension and appends .jpg,
                // which then forms the tail of the output file name.
                fileFormat = fileFormat.substring(0, fileFormat.lastIndexOf(".")) + ".jpg";
            } else {
                ToastUtil.showErrorMessage(context, "图片获取失败，请尝试其他图片");
                return;
            }
            tempPath = ConfigConstant.PIC_DIR + File.separator + System.currentTimeMillis()
                    + fileFormat;
            // As in takePhoto, the output path goes to setPushAlias and the source path to
            // setPushToken before handling continues as ALBUM.
            app.setPushAlias(tempPath);
            app.setPushToken(picPath);
            startDealActivity(requestCode, null, picPath);
        } else {
            ToastUtil.showErrorMessage(context, "图片获取失败，请尝试其他图片");
            return;
        }

    }

    /**
     * Both paths are read from the application object rather than from this instance's fields, so
     * the instance that launched the camera need not be the one handling the result.
     */
    private void restoreLastPhoto() {
        photoPath = app.getPushToken();
        tempPath = app.getPushAlias();
        startDealActivity(CAMERA, null, photoPath);
    }

    /**
     * 204800 bytes is 200 × 1024. A 300 KB file therefore sets imagePath to the output path from
     * getPushAlias, while a 100 KB file keeps its source path. The bitmap is loaded from the
     * source in every case. An OutOfMemoryError while loading or processing shows a toast and
     * starts nothing.
     */
    public void startDealActivity(int requestCode, String fileName,
                                  String picPath) {
        if (picPath == null || TextUtils.isEmpty(picPath)) {
            return;
        }

        //the byte size of the pic
        long bitmapSize = CommonUtils.getFileSize(new File(picPath));
        try {
            if (requestCode == ALBUM) {
                if (bitmapSize > 204800L) {
                    imagePath = app.getPushAlias();
                    bitmap = BitmapUtil.loadBitmap(picPath);
                } else {
                    imagePath = picPath;
                    bitmap = BitmapUtil.loadBitmap(picPath);
                }
            } else {
                if (bitmapSize > 204800L) {

                    bitmap = BitmapUtil.loadBitmap(picPath);
                    imagePath = app.getPushAlias();
                } else {
                    imagePath = picPath;
                    bitmap = BitmapUtil.loadBitmap(picPath);
                }
            }

            BitmapUtil.processBitmap(bitmap);

            Intent intent = new Intent(context, DealPicActivity.class);
            intent.putExtra("picPath", picPath);
            // fileName becomes the output path only when no alias is stored yet.
            if (TextUtils.isEmpty(app.getPushAlias())) {
                app.setPushAlias(fileName);
            }
            intent.putExtra("newFile", app.getPushAlias());
            ((Activity)context).startActivityForResult(intent, CROP);
        } catch (OutOfMemoryError e) {
            ToastUtil.showErrorMessage(context, "图片选取失败");
            return;
        }
    }
    /**
     * Returns the path picked by the size check in startDealActivity, or whatever setImagePath
     * last stored.
     */
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
