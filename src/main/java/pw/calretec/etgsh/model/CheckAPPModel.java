/*
 * Holds the version check result: name, version, message, an advert flag and a nested file entry
 * with download url and byte size.
 */
package pw.calretec.etgsh.model;

public class CheckAPPModel {
    public String name;
    public boolean showAdvert;  //是否要显示广告
    public String version;
    public String objectId;
    public String message;
    public FileModel File;
    public class FileModel{
        public String name;
        public String url;
        public String objectId;
        public FileMetaData metaData;
    }
    public class FileMetaData{
        public double size;
    }
}
