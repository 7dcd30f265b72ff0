package media.source;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/** A picture or video that can be read and written as a stream; without a context the app's is used. */
public interface MediaStreamSource {

    int getMediaType();

    InputStream getInputStream(Context context) throws FileNotFoundException;

    OutputStream getOutputStream(Context context) throws FileNotFoundException;

    FileDescriptor getFileDescriptor(Context context, String mode) throws FileNotFoundException;

    default InputStream getInputStream() throws FileNotFoundException {
        return getInputStream(Utils.getApp());
    }

    default OutputStream getOutputStream() throws FileNotFoundException {
        return getOutputStream(Utils.getApp());
    }

    default FileDescriptor getFileDescriptor(String mode) throws FileNotFoundException {
        return getFileDescriptor(Utils.getApp(), mode);
    }
}
