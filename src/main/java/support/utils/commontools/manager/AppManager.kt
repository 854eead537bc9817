/*
 * Keeps one global stack of open activities, filled by addActivity and emptied by removeActivity,
 * so code outside an Activity can reach the top one, look one up by class, or finish some or all
 * of them. Finishing calls finish() only on activities not already finishing. Entries leave the
 * stack only through removeActivity, finishAllActivity, or the error path of doAppExit.
 */
package support.utils.commontools.manager

import android.app.Activity
import java.util.Stack

object AppManager {
    var activityStack: Stack<Activity?> = Stack()

    private fun finishActivity(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    fun addActivity(activity: Activity?) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack.add(activity)
    }

    fun currentActivity(): Activity? {
        return activityStack.lastOrNull()
    }

    fun doAppExit() {
        try {
            finishAllActivity()
        } catch (e: Exception) {
            activityStack.clear()
            e.printStackTrace()
        }
    }

    /**
     * 结束栈顶的Activity
     */
    fun finishActivity() {
        // On an empty stack lastOrNull gives null, which the private overload ignores, so nothing
        // happens.
        finishActivity(activityStack.lastOrNull())
    }

    /**
     * 结束第一个指定类型的Activity
     */
    fun finishActivity(cls: Class<*>) {
        for (activity in activityStack) {
            // Stack iterates bottom to top, so the oldest activity of exactly this class is
            // finished; subclasses do not match.
            if (activity!!.javaClass == cls) {
                finishActivity(activity)
                break
            }
        }
    }

    fun finishAllActivity() {
        val size = activityStack.size
        // Finishes every non-null entry by index, then clears the stack, so it is empty
        // afterwards.
        for (i in 0 until size) {
            if (activityStack[i] != null) {
                finishActivity(activityStack[i])
            }
        }
        activityStack.clear()
    }

    fun getActivity(cls: Class<*>): Activity? {
        if (activityStack != null) {
            for (activity in activityStack) {
                if (activity!!.javaClass == cls) {
                    return activity
                }
            }
        }
        return null
    }

    fun isActivity(): Boolean {
        return activityStack != null && !activityStack.isEmpty()
    }

    /**
     * 只保留指定类型的Activity，结束其余的
     */
    fun keepActivity(cls: Class<*>) {
        val size = activityStack.size
        for (i in 0 until size) {
            if (activityStack[i] != null && activityStack[i]!!.javaClass != cls) {
                finishActivity(activityStack[i])
            }
        }
    }

    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            activityStack.remove(activity)
        }
    }
}
