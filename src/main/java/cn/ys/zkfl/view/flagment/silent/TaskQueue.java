/*
 * Holds tasks in a singly linked list threaded through each task's own next field, highest
 * priority first. offer inserts a task in order, poll takes the head, and findCallbackListByName
 * unlinks every task with one name and returns their callbacks.
 */
package cn.ys.zkfl.view.flagment.silent;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务队列，按照优先级从高到低排列
 */
public class TaskQueue {
    Task header = null;

    public void offer(Task task) {
        if (header == null)
            header = task;
        else {
            Task pre = null;
            Task cur = header;
            // Stops before the first task of strictly lower priority, so equal priorities stay
            // first in first out; for example, offering a 4 into 5,4,4 walks to the tail and
            // appends it.
            while (true) {
                if (task.getPriority() > cur.getPriority()) {
                    break;
                }
                if (cur.next == null) {
                    pre = cur;
                    break;
                }
                pre = cur;
                cur = cur.next;
            }
            // A null pre means the new task outranks the head; pre equal to cur means the walk
            // reached the tail.
            if (pre == null) {
                header = task;
                header.next = cur;
            } else if (pre == cur) {
                // 追加到队尾
                cur.next = task;
            } else {
                pre.next = task;
                task.next = cur;
            }

        }
    }

    public Task poll() {
        if (header == null)
            return null;

        Task temp = header;
        header = header.next;

        return temp;
    }

    public int size() {
        if (header == null)
            return 0;

        Task temp = header;
        int i = 1;
        while (temp.next != null) {
            temp = temp.next;
            i++;
        }

        return i;
    }

    /**
     * Returns null for an empty queue or a null name; otherwise it removes the matches and returns
     * their callbacks in queue order, with an unchecked cast to T.
     */
    public <T> List<T> findCallbackListByName(String name) throws Exception {
        if (header == null || name == null) {
            return null;
        }
        List<T> cblist = new ArrayList<>();

        // 先判断头结点
        while (header != null && name.equals(header.name)) {
            cblist.add((T) header.callback);
            header = header.next;
        }
        if (header == null) {
            return cblist;
        }
        Task pre = header;
        Task curr;
        while (pre.next != null) {
            curr = pre.next;
            if (name.equals(curr.name)) {
                cblist.add((T) curr.callback);
                pre.next = curr.next;
            } else {
                pre = curr;
            }
        }

        return cblist;
    }
}
