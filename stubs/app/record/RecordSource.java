// Stand-in for the Aliyun feedback SDK (not served by any registry): the one asking for the unread count.
package app.record;

public interface RecordSource {
}
