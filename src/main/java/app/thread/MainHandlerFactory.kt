package app.thread

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * The lint suppression covers the reflective lookup of the hidden Handler constructor in
 * createHandler.
 */
@SuppressLint("BlockedPrivateApi")
object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * A HandlerDispatcher targeting the process main thread, built when this
     * object is initialized, or null if the handler could not be created.
     */
    private val mainThread: HandlerDispatcher? = runCatching {
        // runCatching turns any failure from createHandler into a null mainThread instead of
        // failing object initialization.
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    /**
     * Creates and returns an asynchronous [Handler] for the given [looper].
     *
     * On API 28+ the handler is created through [Handler.createAsync].
     *
     * On older API levels the async flag is set via the hidden
     * (Looper, Callback, boolean) constructor when it exists, or
     * falls back to a plain [Handler] otherwise.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createHandler(looper: Looper): Handler {

        // API 28+: use the Handler.createAsync(Looper) factory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // createAsync is static, so it is invoked with a null receiver.
            val createAsync = Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper)

            return createAsync as Handler
        }

        // Before API 28: try to use the hidden constructor with an explicit async flag.
        // If the device does not expose that constructor, fall back to a plain handler.
        val constructor: Constructor<Handler>
        try {
            // Boolean::class.java is the primitive boolean class, which the (Looper, Callback,
            // boolean) signature needs.
            constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (_: NoSuchMethodException) {
            // This fallback handler is not asynchronous.
            return Handler(looper)
        }

        // The null argument means no Callback, and true sets the async flag. Other reflection
        // exceptions reach the caller.
        return constructor.newInstance(looper, null, true)
    }
}
