/*
 * Runs the camera preview and barcode decoding, then returns the decoded text to the caller as the
 * activity result. The camera is opened only once a preview surface exists: onResume either calls
 * initCamera directly or registers for surfaceCreated, and initCamera creates the CaptureHandler
 * that getHandler exposes. onPause stops that handler and closes the camera driver, so each resume
 * starts a fresh decoder. On a result, handleDecode may beep and vibrate, then sets result code 46
 * with the text under "scan_result" and closes.
 */
package cn.norrorel.app.ui.app.barcode;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.barcode.camera.CameraManager;
import cn.norrorel.app.barcode.view.ViewfinderView;
import cn.norrorel.app.biz.AsyncTasks;
import cn.norrorel.app.scan.decoding.CaptureHandler;
import cn.norrorel.app.capture.InactivityTimer;
import cn.norrorel.app.ui.main.BaseActivity;

import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * 这个activity打开相机进行扫描，扫描成功后返回扫描结果
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener
{

    private CaptureHandler decoder;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume can open the
     * camera immediately.
     */
    private boolean hasSurface;
    private Vector decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    
    private TextView homeView = null;
    private TextView titleView = null;


    /**
     * 扫描成功后的处理：提示音、震动并返回扫描结果
     */
    public final void handleDecode(Result obj, Bitmap compressedBitmap)
    {
        inactivityTimer.resetTimer();

        viewfinderView.setResultBitmap(compressedBitmap);

        // mediaPlayer is null when the ringer was not in normal mode or loading the beep failed,
        // so the sound is skipped in those cases.
        if (playBeep && mediaPlayer != null)
        {
            mediaPlayer.start();
        }
        if (vibrate)
        {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }

        String textOrUrl = obj.getBarcodeFormat().toString();
        if (textOrUrl != null)
        {
            Intent resultIntent = new Intent();
            // TextUtils.isEmpty covers both null and "", so a result with no text is returned as
            // an empty string rather than null.
            String strResult = TextUtils.isEmpty(obj.getText()) ? "" : obj.getText();
            resultIntent.putExtra("scan_result", strResult);
            this.setResult(46, resultIntent);
            this.onDestroy();
        }

    }

    /** 打开相机并创建解码Handler */
    private void initCamera(SurfaceHolder surfaceHolder)
    {
        // If opening the camera throws, the method returns before creating a decoder, so after a
        // pause getHandler stays null until the camera opens on a later call.
        try
        {
            // 打开Camera硬件设备
            CameraManager.getInstance().openDriver(surfaceHolder);
        }
        catch (IOException ioe)
        {
            return;
        }
        catch (RuntimeException e)
        {
            return;
        }
        // The null check keeps a running decoder when initCamera is reached again without an
        // onPause in between.
        if (decoder == null)
        {
            decoder = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    public final ViewfinderView getViewfinderView()
    {
        return viewfinderView;
    }
    
    public final Handler getHandler()
    {
        return decoder;
    }
    
    public final void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }
    
    // 按键的事件的监听
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.go_back:
                this.onDestroy();
                break;

            default:
                break;
        }
    }

    // ================================Activity 生命期函数

    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        // 窗口设置
        this.setContentView(R.layout.capture);

        // 扫描
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        AsyncTasks.startConditionalTask(16, (AppContext) this.getApplication());
        
        homeView = (TextView) findViewById(R.id.go_back);
        homeView.setOnClickListener(this);
        homeView.setText("主页");
        
        titleView = (TextView) findViewById(R.id.detail_title);
        titleView.setText("扫一扫");
    }

    @Override
    protected void onDestroy()
    {
        inactivityTimer.stop();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The decoder is stopped before the camera is closed and then dropped, so the next
        // initCamera builds a new one.
        if (decoder != null)
        {
            decoder.quitSynchronously();
            decoder = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface survived the pause, the camera is opened now; otherwise surfaceCreated
        // does it. Adding the callback again on later resumes has no extra effect, because
        // surfaceCreated acts only while hasSurface is false.
        if (hasSurface)
        {
            // 已有Surface时直接初始化相机
            initCamera(surfaceHolder);
        }
        else
        {
            // 等待surfaceCreated()回调后再初始化相机
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are required for camera preview on old platform versions, and
            // newer versions ignore the setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
        {
            playBeep = false;
        }
        // The player is built once and kept across resumes; only a null field triggers a rebuild.
        if (playBeep && mediaPlayer == null)
        {
            // 设备音量设置
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try
            {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            }
            catch (IOException e)
            {
                // A failed load leaves no player, which handleDecode treats as no beep.
                mediaPlayer = null;
            }
        }
        vibrate = true;
    }

    // ==========================================================================
    // 功能函数

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        if (!hasSurface)
        {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Cleared so the next onResume waits for a new surface instead of opening the camera on
        // one that is gone.
        hasSurface = false;
    }

    /**
     * Instance field initializers run at construction, so this listener exists before onResume
     * attaches it to the player.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new RewindOnCompletionListener(this);

}
