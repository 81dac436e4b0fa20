// Stand-in for Fabric Loader's launcher, Knot: a java agent that applies, with the real Mixin
// library, the mixin configs each fabric.mod.json on the class path lists, as classes load. It is
// also the Mixin service and the global property service that Mixin needs for that.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterJava;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class Knot extends MixinServiceAbstract
    implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService, ClassFileTransformer {
  private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
  private static IMixinTransformer transformer;

  public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
    System.setProperty("mixin.service", Knot.class.getName());
    MixinBootstrap.init();
    for (JsonObject mod : mods()) {
      if (mod.has("mixins"))
        for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
    }
    Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
    gotoPhase.setAccessible(true);
    gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    instrumentation.addTransformer(new Knot());
  }

  /** Every fabric.mod.json on the class path. */
  public static List<JsonObject> mods() {
    List<JsonObject> mods = new ArrayList<>();
    try {
      for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
        try (Reader reader = new InputStreamReader(url.openStream())) {
          mods.add(JsonParser.parseReader(reader).getAsJsonObject());
        }
      }
    } catch (IOException exception) {
      throw new RuntimeException(exception);
    }
    return mods;
  }

  /** A mixin that fails to apply stops the JVM: the JVM would load the class unpatched. */
  @Override
  public byte[] transform(Module module, ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
    if (module.isNamed() || name == null || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/"))
      return null;
    try {
      String dotted = name.replace('/', '.');
      return transformer.transformClassBytes(dotted, dotted, bytes);
    } catch (Throwable failure) {
      failure.printStackTrace();
      Runtime.getRuntime().halt(1);
      return null;
    }
  }

  @Override
  public void offer(IMixinInternal internal) {
    if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
    super.offer(internal);
  }

  @Override
  protected ILogger createLogger(String name) {
    return new LoggerAdapterJava(name);
  }

  public String getName() {
    return "Knot";
  }

  public boolean isValid() {
    return true;
  }

  public IClassProvider getClassProvider() {
    return this;
  }

  public IClassBytecodeProvider getBytecodeProvider() {
    return this;
  }

  public ITransformerProvider getTransformerProvider() {
    return null;
  }

  public IClassTracker getClassTracker() {
    return null;
  }

  public IMixinAuditTrail getAuditTrail() {
    return null;
  }

  public Collection<String> getPlatformAgents() {
    return List.of();
  }

  public IContainerHandle getPrimaryContainer() {
    return new ContainerHandleVirtual(getName());
  }

  public InputStream getResourceAsStream(String name) {
    return ClassLoader.getSystemResourceAsStream(name);
  }

  public URL[] getClassPath() {
    return new URL[0];
  }

  public Class<?> findClass(String name) throws ClassNotFoundException {
    return findClass(name, true);
  }

  /**
   * Resolves through the system class loader, where this agent patches classes. Fabric's Knot
   * service resolves through Knot's own target class loader instead.
   */
  public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
    return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
  }

  public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
    return findClass(name, initialize);
  }

  public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
    return getClassNode(name, true, 0);
  }

  public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
    return getClassNode(name, runTransformers, 0);
  }

  /**
   * runTransformers is ignored, so the node always comes from the class file as found on the class
   * path. Fabric's Knot service passes that flag on and can return transformed bytes.
   */
  public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
    try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
      if (in == null) throw new ClassNotFoundException(name);
      ClassNode node = new ClassNode();
      new ClassReader(in).accept(node, readerFlags);
      return node;
    }
  }

  private record Key(String name) implements IPropertyKey {}

  public IPropertyKey resolveKey(String name) {
    return new Key(name);
  }

  @SuppressWarnings("unchecked")
  public <T> T getProperty(IPropertyKey key) {
    return (T) PROPERTIES.get(key);
  }

  public void setProperty(IPropertyKey key, Object value) {
    PROPERTIES.put(key, value);
  }

  @SuppressWarnings("unchecked")
  public <T> T getProperty(IPropertyKey key, T fallback) {
    return (T) PROPERTIES.getOrDefault(key, fallback);
  }

  public String getPropertyString(IPropertyKey key, String fallback) {
    Object value = PROPERTIES.getOrDefault(key, fallback);
    return value == null ? null : value.toString();
  }
}
