package eventfilters;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

/**
 * Filters file names starting with "event"; kind is fixed at construction and decides whether
 * names ending in "_" are also kept.
 */
public final class EventFileFilter implements FilenameFilter {
  // 0 accepts "event*" files not ending in "_"; any other value accepts all "event*" files.
  public final int kind;

  public EventFileFilter(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean accept(File file, String filename) {
    switch (kind) {
      case 0:
        {
          // A trailing "_" is the only thing that excludes a name here: "event1_" is rejected,
          // while "event1" is accepted.
          return filename.startsWith("event") && !filename.endsWith("_");
        }
      default:
        {
          return filename.startsWith("event");
        }
    }
  }
}
