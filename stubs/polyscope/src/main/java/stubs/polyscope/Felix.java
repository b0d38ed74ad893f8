// Stand-in of PolyScope (the host): the OSGi framework that loads the URCap bundle, as PolyScope's Apache Felix does.
package stubs.polyscope;

import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

/**
 * Boots Apache Felix with the URCap API packages exported by the system bundle, installs and starts one bundle jar
 * and collects the services it registers.
 */
public class Felix implements AutoCloseable {
    /** The robot's URCaps folder: /urcaps in a simulator container (HOSTNAME=ursim_container), else /data/root/.urcaps. */
    public static final Path URCAPS = Path.of("ursim_container".equals(System.getenv("HOSTNAME")) ? "/urcaps" : "/data/root/.urcaps");

    private final Framework framework;
    private final Path cache;
    public final List<SwingInstallationNodeService<?, ?>> installationServices;
    public final List<SwingProgramNodeService<?, ?>> programServices;
    public final List<SwingToolbarService> toolbarServices;

    /**
     * @param shareClasses when the bundle jar is also on the class path, load com.jalvivik.* from the class path, so
     *                     that the bundle's classes are the caller's classes
     */
    public Felix(Path bundleJar, boolean shareClasses) throws IOException, BundleException {
        urcapsFolder();
        cache = Files.createTempDirectory("felix-cache");
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, cache.toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, String.join(",", apiPackages()));
        if (shareClasses) {
            config.put(Constants.FRAMEWORK_BOOTDELEGATION, "com.jalvivik.*");
            config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_APP);
        }
        framework = new org.apache.felix.framework.Felix(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        try {
            context.installBundle(bundleJar.toUri().toString()).start();
        } catch (BundleException e) {
            close();
            throw e;
        }
        installationServices = services(context, SwingInstallationNodeService.class);
        programServices = services(context, SwingProgramNodeService.class);
        toolbarServices = services(context, SwingToolbarService.class);
    }

    /** Makes the robot's URCaps folder exist, as the robot has it, and returns it. */
    public static Path urcapsFolder() throws IOException {
        return Files.createDirectories(URCAPS);
    }

    /** The services registered under the type, in registration order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> List services(BundleContext context, Class<T> type) {
        try {
            List<ServiceReference<T>> references = new ArrayList<>(context.getServiceReferences(type, null));
            references.sort(Comparator.comparing(r -> (Long) r.getProperty(Constants.SERVICE_ID)));
            return references.stream().map(context::getService).collect(Collectors.toList());
        } catch (InvalidSyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every com/ur/urcap/api package found where the API classes were loaded from (a jar or a folder). */
    static TreeSet<String> apiPackages() throws IOException {
        Path location;
        try {
            location = Path.of(SwingProgramNodeService.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        TreeSet<String> packages = new TreeSet<>();
        if (Files.isDirectory(location)) {
            try (Stream<Path> files = Files.walk(location)) {
                files.map(f -> location.relativize(f).toString().replace('\\', '/')).forEach(n -> addPackage(packages, n));
            }
        } else {
            try (ZipFile jar = new ZipFile(location.toFile())) {
                jar.stream().forEach(e -> addPackage(packages, e.getName()));
            }
        }
        return packages;
    }

    private static void addPackage(TreeSet<String> packages, String name) {
        if (name.startsWith("com/ur/urcap/api/") && name.endsWith(".class")) {
            packages.add(name.substring(0, name.lastIndexOf('/')).replace('/', '.'));
        }
    }

    /** Stops the framework (so the bundle's Activator.stop runs) and deletes the bundle cache. */
    @Override
    public void close() throws BundleException {
        framework.stop();
        try {
            framework.waitForStop(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try (Stream<Path> files = Files.walk(cache)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
