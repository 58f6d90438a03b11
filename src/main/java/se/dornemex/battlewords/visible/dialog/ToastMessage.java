/*
 * Shows short modal notices as dialogs, not toasts. Each method builds an AlertDialogBuilder with
 * no listener and only an OK button. It uses either the error title and icon or the success title
 * and info icon. The String and resource-id overloads differ only in how the message is supplied.
 */
package se.dornemex.battlewords.visible.dialog;

import android.app.Dialog;

import java.lang.ref.WeakReference;

import se.dornemex.battlewords.R;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;

public class ToastMessage {

    public static void showError(WeakReference<ApplicationLifecycleActivity> activityRef, String message) {
        // Nothing is shown when the reference is null or its activity has been collected, so a
        // stale reference is silently ignored.
        if (activityRef != null && activityRef.get() != null) {
            final Dialog reportDialog =
                new AlertDialogBuilder(activityRef.get(), null)
                    .setMessage(message)
                    .setTitleText(R.string.title_error)
                    .setErrorIcon()
                    .showOk();
            // Because the listener is null, the OK button only dismisses the dialog.
            reportDialog.show();
        }
    }

    public static void showSuccess(WeakReference<ApplicationLifecycleActivity> activityRef, String message) {
        if (activityRef != null && activityRef.get() != null) {
            final Dialog reportDialog =
                new AlertDialogBuilder(activityRef.get(), null)
                    .setMessage(message)
                    .setTitleText(R.string.title_okie_dokie)
                    .setInfoIcon()
                    .showOk();
            reportDialog.show();
        }
    }

    public static void showError(WeakReference<ApplicationLifecycleActivity> activityRef, int messageId) {
        if (activityRef != null && activityRef.get() != null) {
            // The activity itself serves as the dialog's context, so the dialog is tied to that
            // activity's window.
            final Dialog reportDialog =
                new AlertDialogBuilder(activityRef.get(), null)
                    .setMessage(messageId)
                    .setTitleText(R.string.title_error)
                    .setErrorIcon()
                    .showOk();
            reportDialog.show();
        }
    }

    public static void showSuccess(WeakReference<ApplicationLifecycleActivity> activityRef, int messageId) {
        if (activityRef != null && activityRef.get() != null) {
            final Dialog reportDialog =
                new AlertDialogBuilder(activityRef.get(), null)
                    .setMessage(messageId)
                    .setTitleText(R.string.title_okie_dokie)
                    .setInfoIcon()
                    .showOk();
            reportDialog.show();
        }
    }
}
