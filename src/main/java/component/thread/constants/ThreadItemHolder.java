/*
 * Tracks the current item of a ThreadItem chain, which ThreadItem.run advances to the next link,
 * together with an index number.
 */
package component.thread.constants;

public class ThreadItemHolder {
    //线程队列中最前
    public volatile ThreadItem item;
    public int index;

    public void setItem(ThreadItem item){
        this.item = item;
    }

    public ThreadItem getItem(){
        return item;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {

        return index;
    }
}
