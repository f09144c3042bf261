// Stand-in for the Cast SDK's request observer: recorded events and progress of remote requests.
package castmedia;

import status.RequestStatus;

public interface RequestObserver {
    void onEventRecorded(String eventName, long eventType, long source, long start);

    void onProgress(String namespace, long requestId, int errorCode, RequestStatus status, long totalBytes, long offset);
}
