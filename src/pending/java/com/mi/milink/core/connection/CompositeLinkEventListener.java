/*
 * Lets several LinkEventListener instances stand in for one by relaying each event to all of them.
 * Every override follows one pattern: do nothing when the list is null, otherwise call the same
 * method with the same arguments on each non-null element in list order. Events are not altered,
 * filtered or buffered, and nothing is caught, so an exception from one listener stops that event
 * from reaching the listeners after it and propagates to the caller.
 */
package com.mi.milink.core.connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.milink.core.LinkCall;
import com.mi.milink.core.LinkEventListener;
import com.mi.milink.core.Response;
import com.mi.milink.core.exception.CoreException;

import java.util.List;

public class CompositeLinkEventListener extends LinkEventListener {

    /**
     * Kept as the reference passed in. A null list and null entries are tolerated at every event,
     * and later changes to the list affect the next event dispatched.
     */
    @Nullable
    public final List<LinkEventListener> listeners;

    /**
     * An empty or null list turns every event into a no-op.
     */
    public CompositeLinkEventListener(@Nullable List<LinkEventListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * callStart and the other call events hand every listener the identical call instance received
     * here.
     */
    @Override
    public void callStart(@NonNull LinkCall call) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.callStart(call);
                }
            }
        }
    }

    @Override
    public void callEnd(@NonNull LinkCall call, @NonNull Response response) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.callEnd(call, response);
                }
            }
        }
    }

    /**
     * The same error object is handed to every listener in turn.
     */
    @Override
    public void callFailed(@NonNull LinkCall call, @NonNull CoreException error) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.callFailed(call, error);
                }
            }
        }
    }

    /**
     * Carries no call, so listeners cannot tell from it which call entered; CallFinishInterceptor
     * fires it before proceeding down the chain.
     */
    @Override
    public void enterRequest() {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.enterRequest();
                }
            }
        }
    }

    /**
     * The timeout is forwarded unchanged; each listener sees the exact value the caller passed.
     */
    @Override
    public void prepareRequestData(@NonNull LinkCall call, int connectionTimeout) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.prepareRequestData(call, connectionTimeout);
                }
            }
        }
    }

    @Override
    public void waitingResponseData(@NonNull LinkCall call, int readTimeout) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.waitingResponseData(call, readTimeout);
                }
            }
        }
    }

    /**
     * timeoutState is relayed as is; no meaning is attached to it here.
     */
    @Override
    public void waitingResponseEnd(@NonNull LinkCall call, int timeoutState) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.waitingResponseEnd(call, timeoutState);
                }
            }
        }
    }

    /**
     * CallFinishInterceptor sends this when the chain returned without a cancel, and sends
     * retryAndFlowUpFailed on its IOException path instead.
     */
    @Override
    public void retryAndFlowUpEnd(@NonNull LinkCall call) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.retryAndFlowUpEnd(call);
                }
            }
        }
    }

    @Override
    public void retryAndFlowUpFailed(@NonNull LinkCall call) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.retryAndFlowUpFailed(call);
                }
            }
        }
    }

    @Override
    public void connectStart(@NonNull LinkCall call) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.connectStart(call);
                }
            }
        }
    }

    @Override
    public void connectSuccess(@NonNull LinkCall call) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.connectSuccess(call);
                }
            }
        }
    }

    @Override
    public void requestDataStart(@NonNull LinkCall call) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.requestDataStart(call);
                }
            }
        }
    }

    @Override
    public void requestDataEnd(@NonNull LinkCall call) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.requestDataEnd(call);
                }
            }
        }
    }

    /**
     * The parameter named connectionTimeout is forwarded untouched, as in prepareRequestData.
     */
    @Override
    public void responseDataStart(@NonNull LinkCall call, int connectionTimeout) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.responseDataStart(call, connectionTimeout);
                }
            }
        }
    }

    /**
     * Both timestamps pass through raw and no duration is computed: given 1000 and 1250, each
     * listener receives those two values and must derive the 250 difference itself.
     */
    @Override
    public void responseDataEnd(@NonNull LinkCall call, long starTime, long endTime) {
        if (null != this.listeners) {
            for (LinkEventListener listener : this.listeners) {
                if (listener != null) {
                    listener.responseDataEnd(call, starTime, endTime);
                }
            }
        }
    }
}
