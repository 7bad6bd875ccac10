import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// Stand-in for the JarResources utility (outside code): it reads a jar file
// and gives the bytes of one of its entries, such as a picture in images.jar.
class JarResources {
    private String jarFileName;

    public JarResources(String jarFileName) {
        this.jarFileName = jarFileName;
    }

    // returns the bytes of the named entry, or null if the jar or the entry can't be read
    public byte[] getResource(String name) {
        // This stub reopens the jar on each call, unlike JarResources, which reads all entries
        // once when constructed.
        try (ZipFile jar = new ZipFile(jarFileName)) {
            ZipEntry entry = jar.getEntry(name);
            if (entry == null)
                return null;
            return jar.getInputStream(entry).readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
