/*
 * Retrofit converter factory built on Gson. Requests are serialised into UTF-8 JSON bodies.
 * Responses are decrypted with DesCipher and then parsed twice: first into BaseModel to read code
 * and msg, and, when the code is 0 or 2201, again into the type the service method declares. Any
 * other code ends in ResultException. Both converters use the one Gson instance given to the
 * factory.
 */
package converter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.ralsato.account.moudle.BaseModel;
import com.ralsato.account.net.exception.ResultException;
import com.ralsato.account.utils.DesCipher;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okio.Buffer;

public class GsonConverterFactory2 extends Converter.Factory {

    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    public final Gson gson;

    public GsonConverterFactory2(Gson gson) {
        // Fails at construction, so a missing Gson does not surface later inside a request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Looks up the adapter for the parameter's declared type and keeps it in the converter for
        // writing values.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
        // Only the Type is passed on. Gson parses each response later, because the code check
        // needs the decrypted text first.
        return new GsonResponseBodyConverter<>(gson, type);
    }

    public final static class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final Type type;

        public GsonResponseBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body at once, which consumes it; the finally block below
            // then closes it.
            String response = value.string();
            try {
                // If decryption throws, the stack trace is printed and the undecrypted text goes
                // on to parsing.
                response = DesCipher.decrypt(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Parsing into BaseModel first lets code and msg be checked whatever the target
                // type is.
                BaseModel baseModel = gson.fromJson(response, BaseModel.class);
                int code = baseModel.code;
                LogUtils.e("OkHttp", "=====解密后数据=" + response + "  " + baseModel.msg);
                // Example: code 1005 skips this branch and throws ResultException(1005, msg),
                // while code 2201 is parsed into the target type just like 0.
                if (code == 0 || code == 2201) {
                    return gson.fromJson(response, type);
                }
                throw new ResultException(code, baseModel.msg);
            } finally {
                // Runs on success, on the ResultException and on a Gson parse failure alike.
                value.close();
            }
        }
    }

    public final static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Every request body produced here carries a JSON content type with UTF-8.
         */
        public final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
        public Charset charset = StandardCharsets.UTF_8;
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(@NonNull T value) throws IOException {
            Buffer buffer = new Buffer();
            // The writer encodes characters with charset into the Okio buffer, and newJsonWriter
            // applies this Gson's writer settings.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer chain into the buffer; reading the bytes before this
            // could miss output still held by the writer.
            jsonWriter.close();
            return RequestBody.create(mediaType, buffer.readByteArray());
        }
    }
}
