package com.pririto.base.configuration.relocation;

import com.pririto.base.configuration.domain.ConfigurationLocationOf;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.util.Copy;
import com.pririto.base.system.Base;

import java.io.IOException;

/**
 * The {@link RelocateConfiguration} copies the contents of one directory
 * into another, skipping files that already exist in the target.
 * <p>
 * Example of location are the default configuration directory and the factory_settings directory.
 * </p>
 */
public final class RelocateConfiguration
{
    private final VirtualFile source;
    
    private RelocateConfiguration(VirtualFile source)
    {
        this.source = source;
    }
    
    /**
     * Starts the copy job from the given source.
     * 
     * @param sourceDirectory A virtual file from where to start copy.
     * @return A {@link RelocateConfiguration} instance.
     */
    public static RelocateConfiguration from(VirtualFile sourceDirectory)
    {
        return new RelocateConfiguration(sourceDirectory);
    }
    
    /**
     * Copy the given source to this destination.
     * Does nothing if the source is not a directory.
     * 
     * @param targetDirectory The destination to copy contents to.
     * @throws IOException If something goes wrong in virtual filesystem. 
     */
    public void to(VirtualFile targetDirectory) throws IOException
    {
        // A missing or non-directory source, such as an absent factory_settings, leaves the target
        // untouched and does not create it.
        if (!this.source.isDirectory())
        {
            return;    
        }
        if (!targetDirectory.isDirectory())
        {
            // The target must exist as a directory before Copy runs.
            targetDirectory.createAsDirectory();
        }
        // butExisting skips files that are already in the target, so settings present there are
        // kept on repeated runs.
        Copy.all()
            .butExisting()
                .from(this.source)
                    .to(targetDirectory);
    }
    
    /**
     * Starts a copy job with the default locations: the <code>factory_settings</code> child of
     * {@link ConfigurationLocationOf#internals()} and {@link ConfigurationLocationOf#settings()}.
     * 
     * @throws IOException If something goes wrong in virtual filesystem.
     */
    public static void withDefaultLocations() throws IOException
    {
        RelocateConfiguration relocation = 
                RelocateConfiguration.from(ConfigurationLocationOf.internals().getChild("factory_settings"));
        relocation.to(ConfigurationLocationOf.settings());
    }
    
    /**
     * Same as <code>withDefaultLocations</code> but no checked exception will be thrown.
     */
    public static void silently()
    {
        try
        {
            RelocateConfiguration.withDefaultLocations();
        }
        catch (IOException e)
        {
            // The IOException is only logged, and the method returns normally, so the caller
            // carries on. Runtime exceptions are not caught.
            Base.getDefaultLogger().fatal("Could not relocate system configuration. Cannot start system." , e);
        }
    }
}
