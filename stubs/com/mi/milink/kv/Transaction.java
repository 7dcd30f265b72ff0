// Stand-in for the MiLink SDK's KV transaction (com.mi.milink.kv.Transaction), which no registry serves:
// one editor commit (a clear flag, puts and removals) stamped with its commit time, ordered by that time,
// kept in the transaction log as one line: time, clear flag, removed keys, and the puts in JsonKvCodec's JSON.
package com.mi.milink.kv;

import android.util.Base64;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Transaction implements Comparable<Transaction> {
    private final HashMap<String, Object> updates = new HashMap<>();
    private final HashSet<String> deletes = new HashSet<>();
    private boolean cleared;
    private long memoryCommitTime;

    public long getMemoryCommitTime() {
        return memoryCommitTime;
    }

    public void setMemoryCommitTime(long time) {
        memoryCommitTime = time;
    }

    public boolean isCleared() {
        return cleared;
    }

    public void clear() {
        cleared = true;
        updates.clear();
        deletes.clear();
    }

    public void update(String key, Object value) {
        deletes.remove(key);
        updates.put(key, value);
    }

    public void delete(String key) {
        updates.remove(key);
        deletes.add(key);
    }

    public void commitTransactionToMap(HashMap<String, Object> map) {
        commitTransactionToMap(map, null);
    }

    /** Applies the commit to map; changed keys go to changedKeys when it is given. */
    public void commitTransactionToMap(HashMap<String, Object> map, ArrayList<String> changedKeys) {
        if (cleared) {
            if (changedKeys != null) changedKeys.addAll(map.keySet());
            map.clear();
        }
        for (String key : deletes) {
            if (map.remove(key) != null && changedKeys != null) changedKeys.add(key);
        }
        for (Map.Entry<String, Object> e : updates.entrySet()) {
            map.put(e.getKey(), e.getValue());
            if (changedKeys != null) changedKeys.add(e.getKey());
        }
    }

    public void commitTransactionToOutputStream(OutputStream out, MiLinkKVStore.Encoder encoder) throws IOException {
        StringBuilder removed = new StringBuilder();
        for (String key : deletes) {
            if (removed.length() > 0) removed.append(',');
            removed.append(Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        StringWriter json = new StringWriter();
        JsonKvCodec.writeJson(json, null, updates, encoder);
        String line = memoryCommitTime + "\t" + (cleared ? 1 : 0) + "\t" + removed + "\t"
                + json.toString().replace('\n', ' ') + "\n";
        out.write(line.getBytes(StandardCharsets.UTF_8));
    }

    /** The transactions of the log; second is true when a line could not be read. */
    public static Pair<Set<Transaction>, Boolean> generateTransactionsFromInputStream(InputStream in, MiLinkKVStore.Encoder encoder, MiLinkKVStore.Logger logger) throws IOException {
        Set<Transaction> result = new TreeSet<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\t", 4);
            try {
                Transaction t = new Transaction();
                t.memoryCommitTime = Long.parseLong(parts[0]);
                t.cleared = "1".equals(parts[1]);
                for (String key : parts[2].split(",")) {
                    if (!key.isEmpty()) t.deletes.add(new String(Base64.decode(key, Base64.NO_WRAP), StandardCharsets.UTF_8));
                }
                t.updates.putAll(JsonKvCodec.readJson(new StringReader(parts[3]), encoder).second);
                result.add(t);
            } catch (RuntimeException | IOException e) {
                if (logger != null) logger.e("Transaction", "bad transaction line: " + e);
                return new Pair<>(result, true);
            }
        }
        return new Pair<>(result, false);
    }

    @Override
    public int compareTo(Transaction o) {
        return Long.compare(memoryCommitTime, o.memoryCommitTime);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Transaction && ((Transaction) o).memoryCommitTime == memoryCommitTime;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(memoryCommitTime);
    }
}
