// Replaces com.ralvotix.proxyserver.index.CacheIndex of the video proxy library (not served by any
// registry): the cache entries by key, kept in memory and in a text file (one "key<TAB>type<TAB>length"
// line per entry).
package com.ralvotix.proxyserver.index;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class CacheIndex {
    private final File file;
    private final Map<String, CacheEntry> entries = new HashMap<>();

    public CacheIndex(File file) {
        this.file = file;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                if (parts.length == 3) {
                    entries.put(parts[0], new CacheEntry(parts[0], parts[1], Integer.parseInt(parts[2])));
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
    }

    public synchronized CacheEntry get(String key) {
        return entries.get(key);
    }

    public synchronized void put(CacheEntry entry) {
        entries.put(entry.key, entry);
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(entry.key + "\t" + entry.contentType + "\t" + entry.contentLength + "\n");
        } catch (IOException ignored) {
        }
    }
}
