// Stand-in for the bundled library's metadata of a list of items.
package cast.controls;

public class ItemsMetadata {
}
