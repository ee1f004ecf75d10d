/*
 * Describes one media file by id, title, path and byte size, and is serializable. A File is kept
 * next to the path and rebuilt whenever the path changes, while exists checks the path on disk at
 * call time. Equality and hash code use only the id, so entities with the same id but different
 * paths match in sets and maps.
 */
package com.solravia.android.multi_media_picker;

import java.io.File;
import java.io.Serializable;

public class MultiMediaEntity implements Serializable {
    private int id;
    private String title;
    private String filePath;
    private File file;
    private long size;

    public MultiMediaEntity(int id, String title, String filePath, long size) {
        this.id = id;
        this.title = title;
        this.filePath = filePath;
        // file follows the path: setFilePath makes it anew.
        file = new File(filePath);
        this.size = size;
    }

    public final int getId(){ return this.id; }

    public final String getTitle(){ return this.title; }

    public final String getFilePath(){ return this.filePath; }

    public final long getSize(){ return this.size; }

    public final void setId(int id){ this.id = id; }

    public final void setTitle(String title){ this.title = title; }

    public final void setFilePath(String filePath){ this.filePath = filePath; file = new File(filePath); }

    public final void setSize(long size){ this.size = size; }

    //取得文件，方便打开
    public File getFile(){ return file;}

    @Override
    public final boolean equals(Object o) {
        // 类不一样，不相等
        if (this.getClass() != o.getClass()) {
            // The classes must match exactly, so a PictureEntity never equals a plain
            // MultiMediaEntity even when their ids match.
            return false;
        }
        // 比较值
        return this.getId() == ((MultiMediaEntity)o).getId();
    }

    @Override
    public final int hashCode() {
        return id;
    }

    public final boolean exists() {
        return new File(this.filePath).exists();
    }
}
