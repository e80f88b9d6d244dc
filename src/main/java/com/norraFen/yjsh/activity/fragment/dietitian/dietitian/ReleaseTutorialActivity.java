/*
 * Collects a tutorial's title, content and optional cover, then sends them in at most two chained
 * requests. The releasing flag is set once validation passes and is cleared on every ending path:
 * success, an unreadable cover, an upload error or a submit error. While it is set, taps on the
 * release button are ignored. Network callbacks hop back to the UI thread with runOnUiThread
 * before touching any view or flag. The cover path is chosen in onImageSelect and read again only
 * when release runs.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.luck.picture.lib.entity.LocalMedia;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.PictureActivity;
import com.norraFen.yjsh.netModule.NetManager;
import com.norraFen.yjsh.utils.YCUtils;

import java.util.List;

import ycnet.runchinaup.core.ycimpl.data.YCRespData;
import ycnet.runchinaup.core.ycimpl.response.YCResponseListener;

/**
 * The dietitian writes a tutorial: a title, a content and an optional cover picked from the
 * gallery or the camera. On release the cover is uploaded first (/system/picUpload) and its URL
 * goes with the tutorial (/card/addCourse); on success the screen closes with RESULT_OK.
 */
public class ReleaseTutorialActivity extends PictureActivity {
    private EditText titleEt;
    private EditText contentEt;
    private ImageView coverIv;
    private TextView coverHintTv;

    /** The compressed copy of the picked cover; null while no cover is picked. */
    private String coverPath = null;
    /**
     * Keeps release() from starting a second run while one is in flight; it is only read or
     * written on the UI thread.
     */
    private boolean releasing = false;

    @Override
    public int loadLayout() {
        return R.layout.activity_release_tutorial_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.release_tutorial_title);
        titleEt = findViewById(R.id.release_tutorial_title_et);
        contentEt = findViewById(R.id.release_tutorial_content_et);
        coverIv = findViewById(R.id.release_tutorial_cover_iv);
        coverHintTv = findViewById(R.id.release_tutorial_cover_hint_tv);
        // Tapping the cover offers the gallery or the camera as the cover's source.
        coverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheetDialog();
            }
        });
        findViewById(R.id.release_tutorial_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    private void showActionSheetDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(R.string.base_cancel)
                .setOtherButtonTitles(getResources().getString(R.string.base_gallery), getResources().getString(R.string.base_camera))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Indices follow the titles: 0 is gallery, 1 is camera.
                        switch (index) {
                            case 0:
                                gallery();
                                break;
                            case 1:
                                camera();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // A null or empty pick leaves the current cover as it is.
        if (selectList == null || selectList.isEmpty()) {
            return;
        }
        // Only the first picked item is used, and its compressed copy is used rather than the
        // original file.
        String path = selectList.get(0).getCompressPath();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that can't be decoded is rejected before coverPath changes, so any previous cover
        // stays in effect.
        if (bitmap == null) {
            showToast(R.string.base_picture_read_fail);
            return;
        }
        coverPath = path;
        coverIv.setImageBitmap(bitmap);
        coverHintTv.setVisibility(View.GONE);
    }

    private void release() {
        if (releasing) {
            return;
        }
        // Both fields are trimmed, so input of only spaces counts as empty and shows the tip
        // instead of releasing.
        final String title = titleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showMessageDialog(getResources().getString(R.string.release_tutorial_title_not_null_tips));
            return;
        }
        final String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessageDialog(getResources().getString(R.string.release_tutorial_content_not_null_tips));
            return;
        }
        // The flag is raised only after validation, so a failed check never leaves the button
        // locked.
        releasing = true;
        showLoadingDialog("");
        // Without a cover the tutorial goes straight to submit with an empty image string and no
        // upload.
        if (coverPath == null) {
            submit(title, "", content);
            return;
        }
        // The cover is decoded again here because the file may have become unreadable since it was
        // picked. On failure the flag and the loading dialog are reset by hand, since no callback
        // will run.
        Bitmap cover = BitmapFactory.decodeFile(coverPath);
        if (cover == null) {
            releasing = false;
            dismissLoadingDialog();
            showToast(R.string.base_picture_read_fail);
            return;
        }
        // The bitmap is turned into a string by YCUtils.bitmaptoString and uploaded. Only on
        // success does submit run, carrying the returned URL.
        NetManager.getNetManager().uploadFile(YCUtils.bitmaptoString(cover), new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(final YCRespData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server answers with the URL of the stored cover.
                        if (data == null || data.getData() == null) {
                            releaseFailed("");
                            return;
                        }
                        submit(title, data.getData().toString(), content);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // releaseFailed makes its own hop to the UI thread, so no runOnUiThread is needed
                // here.
                releaseFailed(msg);
            }
        });
    }

    private void submit(String argTitle, String argImage, String argContent) {
        NetManager.getNetManager().releaseTutorial(argTitle, argImage, argContent, new YCResponseListener<YCRespData>() {
            @Override
            public void onSuccess(YCRespData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success clears the flag, hides the loading dialog and returns RESULT_OK
                        // to the caller before closing.
                        releasing = false;
                        dismissLoadingDialog();
                        showToast(R.string.release_tutorial_success);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                releaseFailed(msg);
            }
        });
    }

    /**
     * Ends a release that failed with the fail tip; callable from any thread.
     */
    private void releaseFailed(final String argMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag lets the user tap release again after seeing the fail dialog.
                releasing = false;
                showFailDialog(argMsg);
            }
        });
    }
}
