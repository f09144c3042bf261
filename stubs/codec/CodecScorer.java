// Stands in for the media library's decoder scoring function.
package codec;

public interface CodecScorer {
  int score(Object codec);
}
