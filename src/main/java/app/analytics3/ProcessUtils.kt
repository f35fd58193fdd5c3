/*
 * Reports whether the current process, found by pid among ActivityManager's running processes, has
 * the name applicationId (packageName by default); if it isn't found, its name counts as empty.
 */
package app.analytics3

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

fun Application.isCurrentProcess(applicationId: String = packageName): Boolean {

        val currentProcess = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses
                ?.find {
                    it.pid == Process.myPid()
                }?.processName ?: ""

        val isMainProcess = currentProcess == applicationId

        return isMainProcess
    }
