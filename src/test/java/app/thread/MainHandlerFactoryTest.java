/*
 * Checks, under Robolectric, that the handler MainHandlerFactory builds for the main looper marks
 * the messages it sends as asynchronous.
 */
package app.thread;

import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerFactoryTest {

    @Test
    public void createsAnAsynchronousHandler() throws Exception {
        Handler handler = MainHandlerFactory.INSTANCE.createHandler(Looper.getMainLooper());
        Message message = Message.obtain(handler);
        handler.sendMessageAtFrontOfQueue(message);
        // sendMessageAtFrontOfQueue goes through Handler.enqueueMessage, which sets the flag only
        // on an asynchronous handler.
        assertTrue(message.isAsynchronous());
    }
}
