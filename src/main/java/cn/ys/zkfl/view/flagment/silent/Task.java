/*
 * Abstract Runnable carrying a name, a priority that defaults to 4, an opaque callback and a next
 * link, so tasks chain directly into a singly linked list; the setters return this for chaining.
 */
package cn.ys.zkfl.view.flagment.silent;

public abstract class Task implements Runnable {
    private int priority = 4;
    public String name;
    public Task next;
    public Object callback;

    public Task() {

    }

    public Task(String taskName) {
        name = taskName;
    }

    /**
     * 设置优先级
     */
    public Task setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public Task setCallback(Object callback) {
        this.callback = callback;
        return this;
    }

    public int getPriority() {
        return priority;
    }
}
