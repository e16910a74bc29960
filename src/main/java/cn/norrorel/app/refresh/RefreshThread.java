/*
 * Polls ApiClient.getInstance every five minutes on a background thread and posts each outcome to
 * the given Handler: what 0 with the result, or what 1 with the exception. arg1 counts posts
 * starting from 1. Interrupting the thread ends the loop without a final post.
 */
package cn.norrorel.app.refresh;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.EmptyBean2;

public final class RefreshThread extends Thread {

    private boolean running = true;
    
    private Handler handler = null;
    
    private int count = 0;
    
    private EmptyBean2 result = null;
    
    private Message message = null;
    
    public RefreshThread(Handler handler) {
        this.handler = handler;
        // The first message is obtained up front; after each send a fresh one replaces it, since a
        // sent Message must not be reused.
        this.message = handler.obtainMessage();
    }
    
    public final void run() {
        while(running) {
            try {
                sleep(300000);
                
                result = ApiClient.getInstance();
                
                if (result != null && !"".equals(result)) {
                    this.message.what = 0;
                    this.message.obj = result;
                } else {
                    throw new IllegalStateException("No result returned");
                }
            } catch (InterruptedException e) {
                running = false;
                return;
            } catch (Exception e) {
                this.message.what = 1;
                this.message.obj = e;
            }
            count++;
            this.message.arg1 = count;
            this.handler.sendMessage(this.message);
            this.message = this.handler.obtainMessage();
        }
    }
}
