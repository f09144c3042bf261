// Stand-in for the camera library's attach state of one use case.
package cameraimpl;

import java.util.List;

public class UseCaseEntry {
    public final SessionSetup sessionSetup;
    public final UseCaseSettings settings;
    public final StreamSpecification streamSpec;
    public final List<Object> captureTypes;
    public boolean attached;
    public boolean active;

    public UseCaseEntry(SessionSetup sessionSetup, UseCaseSettings settings, StreamSpecification streamSpec,
            List<Object> captureTypes) {
        this.sessionSetup = sessionSetup;
        this.settings = settings;
        this.streamSpec = streamSpec;
        this.captureTypes = captureTypes;
    }
}
