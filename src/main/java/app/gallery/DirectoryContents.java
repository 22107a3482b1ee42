/*
 * Pairs one directory with its media list; DirectorySaveTask writes it out.
 */
package app.gallery;

import java.util.List;

/*
 *  媒体目录持久化内容
 */
public final class DirectoryContents {

    public MediaDirectory directory;

    /** 媒体目录之下的实体 */
    public List<Media> files;
}
