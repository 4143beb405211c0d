/*
 * Stand-in for the AndroidPicker library's OnItemPickListener: hears which item of a
 * SinglePicker was picked.
 */
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {

    void onItemPicked(int index, T item);
}
