// Stand-in for ZXing's Writer (named barcode.CodeWriter here): encodes contents into a module grid.
package barcode;

import java.util.EnumMap;
import matrix.ModuleGrid;

public interface CodeWriter {
    ModuleGrid encode(String contents, CodeFormat format, EnumMap hints);
}
