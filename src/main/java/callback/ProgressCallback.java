/*
 * Generic callback in which execute turns an input T into a result E. Progress is reported as an
 * int percent, and the run ends in onSuccess or onFailure; getResult returns a T, not an E.
 */
package callback;

import java.io.IOException;

public interface ProgressCallback<T, E> {
        //返回执行进度
        void onProgress(int percent);

        //返回执行成功后的数据
        void onSuccess(E rs);

        //返回连接数据
        public E execute(T obj) throws IOException;

        //如果操作失败返回失败异常
        void onFailure(Throwable e);

        public T getResult();
    }
