/*
 * Checks the app's update flow against a backend that announces a chosen version. A launch after
 * login offers a newer version in UpdateDialog. The download fills the progress bar, writes the
 * APK and starts an install intent through the app's FileProvider. A server version that is not
 * newer shows no dialog, at launch or from the Mine tab's check. A separate test calls
 * DownloadsManager directly for a URL the server answers with 404 and checks the callbacks it gets
 * and the files left behind.
 */
package com.norraFen.yjsh.mine;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.download.DownloadsManager;
import com.norraFen.yjsh.download.IDownloadCallbackListener;
import com.norraFen.yjsh.netModule.NetCfg;
import com.norraFen.yjsh.testsupport.AppTest;
import com.norraFen.yjsh.views.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static com.norraFen.yjsh.testsupport.MineSupport.openMain;
import static com.norraFen.yjsh.testsupport.MineSupport.tab;
import static com.norraFen.yjsh.testsupport.MineSupport.tipText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppUpdateTest extends AppTest {

    /** Restarts the server stand-in announcing another app version (before any account exists). */
    private void serverVersion(String argVersion) throws Exception {
        // Restarting on port 0 lets the system pick a free port. NetCfg.domainUrl must then follow
        // the new base URL, or the app would keep calling the stopped server.
        server.stop();
        server = BackendServer.start(0, argVersion);
        NetCfg.domainUrl = server.baseUrl();
    }

    private MainActivity loggedIn() throws Exception {
        registerAccount("amy@example.com", "secret12");
        return openMain(loginThroughApp("amy@example.com", "secret12"));
    }

    /**
     * The dialog appears after an asynchronous version check, so this waits until the latest
     * dialog is an UpdateDialog and is showing.
     */
    private static UpdateDialog updateDialog() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionAtLaunchDownloadsAndInstalls() throws Exception {
        serverVersion("1.0.1");
        MainActivity main = loggedIn();
        final UpdateDialog dialog = updateDialog();
        assertEquals("V 1.0.1", text(dialog.getWindow().getDecorView(), R.id.update_dialog_version_txtView));
        File apk = new File(DownloadsManager.getDownloadPath(), "app-1.0.1.apk");
        // Removing any leftover file means the size and content checked below come from this
        // download.
        apk.delete();
        click(dialog.getWindow().getDecorView(), R.id.update_dialog_sure_btn);
        // The dialog closes when the download is done, so waiting for that is waiting for the
        // download.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        // The closed dialog keeps its last state: the bar stays visible at 100 and the confirm
        // button stays hidden.
        ProgressBar progress = dialog.findViewById(R.id.update_dialog_progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(100, progress.getProgress());
        assertEquals(View.GONE, dialog.findViewById(R.id.update_dialog_sure_btn).getVisibility());
        assertEquals(64 * 1024, apk.length());
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8)
                .startsWith("stand-in update package of version 1.0.1"));

        Application app = RuntimeEnvironment.getApplication();
        // The install is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK
        // is set. The content URI with read permission lets the installer open a file that belongs
        // to this app.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.norraFen.yjsh.fileprovider/external_files/Download/app-1.0.1.apk",
                install.getData().toString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());

        // the Mine tab's check offers the same version; the close icon dismisses it
        click(tab(main, 3).getView(), R.id.mine_update_view);
        final UpdateDialog again = updateDialog();
        assertEquals("V 1.0.1", text(again.getWindow().getDecorView(), R.id.update_dialog_version_txtView));
        click(again.getWindow().getDecorView(), R.id.update_dialog_close_btn);
        assertFalse(again.isShowing());
    }

    @Test
    public void olderServerVersionWithALongerPartIsNoUpdateAtLaunchOrInMine() throws Exception {
        // The app's version is 1.0.0, as the About screen shows. 0.9.10 is older because the first
        // parts compare 0 < 1, so the 10 in the last part must not make it look newer.
        serverVersion("0.9.10");
        MainActivity main = loggedIn();
        settle();
        // settle lets the launch check finish before the test asserts that no update dialog
        // appeared.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        View mine = tab(main, 3).getView();
        click(mine, R.id.mine_update_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "You have the latest version".equals(tipText());
            }
        });
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void downloadOfAMissingFileReportsFailureAndLeavesNoFile() throws Exception {
        // The server answers 404 for this path.
        final File target = new File(DownloadsManager.getDownloadPath(), "app-9.9.9.apk");
        final StringBuilder reports = new StringBuilder();
        DownloadsManager.getInstance(RuntimeEnvironment.getApplication()).startDownload(
                server.baseUrl() + "/common/download/app-9.9.9.apk", target.getPath(), new IDownloadCallbackListener() {
                    @Override
                    public void onStatusChange(String argUrl, long argDownloadId, int argStatusCode) {
                        reports.append("status ").append(argStatusCode).append(';');
                    }

                    @Override
                    public void onDownloadSizeChange(String argUrl, long argDownloadID, int argFarSize, int argTotleSize, int argNotiPercent) {
                        reports.append("progress;");
                    }

                    @Override
                    public void onDownloadSuccess(String argUrl, long argDownloadId, String argFilePath) {
                        reports.append("success;");
                    }

                    @Override
                    public void onDownloadFailure(String argUrl, long argDownloadId, int argErrorCode, String argErrorMessage) {
                        // Failure callbacks must arrive on the main thread, since the listeners
                        // update the UI.
                        assertEquals(Looper.getMainLooper(), Looper.myLooper());
                        reports.append("failure ").append(argErrorCode).append(';');
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reports.indexOf("failure") >= 0;
            }
        });
        // Exactly one status report (0) comes before the failure with the HTTP code 404; no
        // progress or success is reported.
        assertEquals("status 0;failure 404;", reports.toString());
        assertFalse(target.exists());
        // Neither the target nor its ".part" download file may remain after a failed download.
        assertFalse(new File(target.getPath() + ".part").exists());
    }
}
