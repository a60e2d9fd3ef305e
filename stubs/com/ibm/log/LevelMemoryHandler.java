/*
 * Stand-in for the memory handler of the host logging toolkit (not served by any package registry):
 * keeps the last events (config "bufferSize", default 1000) and hands them all on to its listeners
 * when an event of the push level (config "pushLevel", a level number, default ERROR) arrives.
 */
package com.ibm.log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class LevelMemoryHandler extends Handler {
    private final ArrayDeque<LogEvent> buffer = new ArrayDeque<LogEvent>();
    private final List<Handler> listeners = new ArrayList<Handler>();

    public LevelMemoryHandler(String name) {
        super(name);
    }

    public void addLogEventListener(Handler handler) {
        listeners.add(handler);
    }

    @Override
    public synchronized void handleEvent(LogEvent event) {
        int size = config == null ? 1000 : Integer.parseInt(config.getProperty("bufferSize", "1000"));
        Level push = config == null ? null : Level.getLevel(config.getProperty("pushLevel", null));
        if (push == null) {
            push = Level.ERROR;
        }
        buffer.add(event);
        while (buffer.size() > size) {
            buffer.poll();
        }
        if (event.level != null && event.level.value >= push.value) {
            for (LogEvent e; (e = buffer.poll()) != null;) {
                for (Handler h : listeners) {
                    h.handleEvent(e);
                }
            }
        }
    }
}
