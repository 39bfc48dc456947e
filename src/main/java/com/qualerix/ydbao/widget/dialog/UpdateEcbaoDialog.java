/*
 * A full-screen popup that downloads an update package and then opens the system installer. The
 * constructor shows the popup over mainView and starts a background thread that streams the URL
 * into update.apk in the app's files folder. That thread posts integer codes through a Handler,
 * and updateView turns each code into a progress, percentage or speed change, a failure toast or
 * the install step. fileSize, downLoadFileSize and downSpeed are written by the download thread
 * and read by updateView. Setting installTag to false stops all later UI updates, including the
 * install.
 */
package com.qualerix.ydbao.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.ydbao.R;
import com.qualerix.ydbao.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateEcbaoDialog extends PopupWindow{
    
    private View view;
    private String downUrl;
    private int fileSize;
    private int downLoadFileSize;
    private float downSpeed;
    private String downLoadPath;
    private String fileName;
    private TextView mFileName;
    private TextView mSpeed;
    private TextView mProcessTv;
    private TextView mConfirm;
    private TextView mFileSize;
    private ProgressBar mProcegressBar;
    private Context mContext;
    /**
     * Checked at the top of updateView; while it is false, every message is ignored.
     */
    public boolean installTag = true;
    public Thread thread;
    /**
     * A Handler made without a Looper binds to the thread that builds this object. The constructor
     * must therefore run on the main thread for updateView to be able to touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {  
            if (!Thread.currentThread().isInterrupted()) {  
                updateView(msg.what);
            }  
            super.handleMessage(msg);  
        }
    };

    public UpdateEcbaoDialog(final Context context,View mainView,String url) {
        super(context);
        mContext = context;
        downUrl = url;
        // initView also shows the popup, so it appears before the download starts.
        initView(mainView);
        
        fileSize = 0;
        downLoadFileSize = 0;
        // A placeholder max; code 0 replaces it with the real byte count once the length is known.
        mProcegressBar.setMax(100);
        
        thread = new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        // The package stays in the app's own folder, where no other app can
                        // replace it.
                        downLoadPath = mContext.getFilesDir().getPath() + File.separator;
                        // Any IOException, including one for an unknown length, ends in code -1,
                        // which shows a toast and closes the popup.
                        try {
                            down_file(downUrl,downLoadPath);
                        } catch (IOException e) {
                            sendMsg(-1);
                            e.printStackTrace();
                        }
                    }
                    
                });
        thread.start();
        
        
        
    }
    
    
    private void initView(View mainView) {
        view = View.inflate(mContext, R.layout.dialog_update_process, null);
        mFileName = (TextView) view.findViewById(R.id.apk_file_name);
        mFileSize = (TextView) view.findViewById(R.id.apk_file_size);
        mProcessTv = (TextView) view.findViewById(R.id.progress_txt);
        mConfirm = (TextView) view.findViewById(R.id.update_confirm);
        mSpeed = (TextView) view.findViewById(R.id.update_speed);
        mProcegressBar = (ProgressBar) view.findViewById(R.id.update_download_processbar);
        mProcegressBar.setVisibility(View.VISIBLE);
        mProcegressBar.setIndeterminate(false);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(false);
        setContentView(view);
        // Shown centred over mainView, and it fills the screen because width and height are
        // MATCH_PARENT.
        showAtLocation(mainView, Gravity.CENTER, 0, 0);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed so that it cannot close the popup.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha)
    {
        // The alpha applies to the whole host window; install resets it to 1.0, fully opaque.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; 
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
    
    
    
    
    public void down_file(String url, String path) throws IOException {
    	// The file name is fixed, so each download overwrites the previous package and install
    	// always opens this one path.
    	fileName = "update.apk";
    	// Permissions are set through Utils.exec on the folder and on the target file path before
    	// the download writes to it.
    	String[] args1={ "chmod", "705", downLoadPath};  
		Utils.exec(args1);
		
		String[] args2={ "chmod", "604", downLoadPath+fileName}; 
		Utils.exec(args2);
        URL myURL = new URL(url);
        URLConnection conn = myURL.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        // getContentLength returns -1 when the server sends no length. That case and a zero length
        // both abort with an IOException before any file is opened.
        this.fileSize = conn.getContentLength();
        if (this.fileSize <= 0)
            throw new IOException("无法获知文件大小 ");
        if (is == null)
            throw new RuntimeException("stream is null");
        FileOutputStream fos = new FileOutputStream(path + fileName);
        byte buf[] = new byte[1024];
        this.downLoadFileSize = 0;
        // Code 0 sets the bar's max to fileSize and, by falling through to case 1, shows 0%.
        sendMsg(0);
        long startTime = System.currentTimeMillis();
        do {
            int numread = is.read(buf);
            // End of stream sends code 2 once, which triggers install on the main thread.
            if (numread == -1) {
                sendMsg(2);
                break;
            }
            fos.write(buf, 0, numread);
            downLoadFileSize += numread;
            //本次下载文件平均速度
            long currentTime = System.currentTimeMillis();
            // Elapsed time in whole seconds, truncated, so 2500 ms counts as 2. It is clamped to 1
            // so that the first second never divides by zero.
            int usedTime = (int) ((currentTime-startTime)/1000);
            if(usedTime == 0) {
                usedTime = 1;
            }
            
            // Average speed since the start, in KB per second. For example, 3,072,000 bytes after
            // 3 s gives 3,072,000 / 3 / 1024 = 1000.0.
            downSpeed =(float)downLoadFileSize/usedTime/1024.0f;
            // Each chunk of up to 1024 bytes posts code 3 (speed) and then code 1 (progress), so
            // both labels refresh once per chunk.
            sendMsg(3);
            sendMsg(1);  
        } while (true);

        try {
            is.close();
        } catch (Exception ex) {
        	sendMsg(-1);
            ex.printStackTrace();
        }
    }
    
    
    
    
    private void sendMsg(int flag) {  
        // Only the code travels in Message.what. The values shown are read from the shared fields
        // when the message is handled, not when it is sent.
        Message msg = new Message();  
        msg.what = flag;
        handler.sendMessage(msg);  
    }

    private void install() {
    	Intent i = new Intent();
    	i.setAction(Intent.ACTION_VIEW);
    	// the installer reads the package from the app's own folder through the manifest's provider
    	Uri apk = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File((downLoadPath+fileName)));
    	// The package MIME type selects the installer, and FLAG_GRANT_READ_URI_PERMISSION lets it
    	// read the content URI served by the provider.
    	i.setDataAndType(apk, "application/vnd.android.package-archive");
    	i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	mContext.startActivity(i);
        setBackgroundAlpha(1.0f);
    }
    
    private void updateView(int tag) {
        if(!installTag){
            return;
        }
        switch (tag) {
            case -1:
                Toast.makeText(mContext, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            // There is no break here: case 0 falls into case 1, so setting the max also draws the
            // first progress.
            case 0:
                mProcegressBar.setMax(fileSize);
            case 1:
                // The bar counts raw bytes against a max of fileSize, while the text shows a
                // separate percentage. For example, 512,000 of 2,048,000 bytes gives 512,000 *
                // 100L / 2,048,000 = 25, shown as 25%. Multiplying as a long keeps large sizes
                // from overflowing int.
                mProcegressBar.setProgress(downLoadFileSize);
                int result = (int) (downLoadFileSize * 100L / fileSize);
                mProcessTv.setText(String.valueOf(Math.abs(result)) + "%");
                break;
            case 2:
                install();
                Toast.makeText(mContext, "文件下载完成,正在安装", Toast.LENGTH_LONG).show();
                break;
            case 3:
                // The speed text is trimmed by Utils.expireStringCut and given a kb/s suffix.
                mSpeed.setText(Utils.expireStringCut(String.valueOf(Math.abs(downSpeed)))+"kb/s");
                break;
        }
    }


}
