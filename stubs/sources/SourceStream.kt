// Stand-in for the upstream flow that a guarded collection reads.
package sources

import streams.ValueStream

interface SourceStream : ValueStream
