// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: only what the app calls.
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.List;

/** A search is a run of tasks, each scanning LE or classic devices for a while. */
public class SearchRequest {
    /** One task: le or classic, and its length in ms. */
    public static class Task {
        public final boolean le;
        public final int duration;

        Task(boolean le, int duration) {
            this.le = le;
            this.duration = duration;
        }
    }

    public final List<Task> tasks;

    private SearchRequest(List<Task> tasks) {
        this.tasks = tasks;
    }

    public static class Builder {
        private final List<Task> tasks = new ArrayList<Task>();

        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) tasks.add(new Task(true, duration));
            return this;
        }

        public Builder searchBluetoothClassicDevice(int duration, int times) {
            for (int i = 0; i < times; i++) tasks.add(new Task(false, duration));
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(new ArrayList<Task>(tasks));
        }
    }
}
