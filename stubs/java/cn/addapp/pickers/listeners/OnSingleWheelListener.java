/*
 * Stand-in for the AndroidPicker library's OnSingleWheelListener: hears the item a SinglePicker's
 * wheel turns to. The stand-in's list dialog has no wheel, so it is never called.
 */
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {

    void onWheeled(int index, String item);
}
