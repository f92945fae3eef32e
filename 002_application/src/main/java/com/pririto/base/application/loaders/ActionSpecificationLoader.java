package com.pririto.base.application.loaders;

import com.pririto.base.application.interaction.configuration.ActionLoaderConfiguration;
import com.pririto.base.application.interaction.model.ActionSpecification;
import com.pririto.base.application.interaction.model.implementation.ProcessActionSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.io.file.FileUtil;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.virtual.local.LocalVirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.applicationLevel.PropertyReference;
import com.pririto.base.properties.applicationLevel.StringsProperty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Loads the specifications for all actions from the file system.
 * 
 * @param <SESSION>
 *          The session associated with this application.
 * @param <USER>
 *          The type of the user associated with this application.
 */
public class ActionSpecificationLoader<SESSION extends PriritoSession<USER>, USER extends PriritoUser>
    extends LoggedObject {

  private final ActionLoaderConfiguration loaderConfiguration;
  /**
   * Replaced as a whole by load(), never modified in place.
   */
  private Map<String, ActionSpecification<SESSION, USER>> actionSpecificationMap;

  /**
   * Constructs the loader.
   * 
   * @param actionSpecification
   *          The configuration of the loader.
   */
  public ActionSpecificationLoader(
      ActionLoaderConfiguration actionSpecification ) {
    this.loaderConfiguration = actionSpecification;
    this.actionSpecificationMap = new HashMap<String, ActionSpecification<SESSION, USER>>();
  }

  /**
   * Loads all action specifications.
   * 
   * @throws IOException
   *           Loading was broken by an IO problem.
   */
  public void load() throws IOException {
    // The result is built in a local map and assigned only at the end. If either file throws
    // IOException, the previously loaded map stays in place.
    Map<String, ActionSpecification<SESSION, USER>> result = new HashMap<String, ActionSpecification<SESSION, USER>>();
    
    // first, we load all public specifications ...
    Iterable<ActionSpecification<SESSION, USER>> publicActions = 
        loadSpecifications(
          this.loaderConfiguration.getActionSpecificationFile(), false );
    for ( ActionSpecification<SESSION, USER> specification : publicActions ) {
      // Within one file, a later section with the same reference name replaces an earlier one.
      result.put( specification.getReferenceName(), specification );
    }
    
    // next, we load all internal specifications. they will overwrite specifications
    // with the same reference names.
    Iterable<ActionSpecification<SESSION, USER>> internalActions = 
        loadSpecifications(
          this.loaderConfiguration.getInternalActionSpecificationFile(), true );
    // Internal actions are loaded second, so they win over public actions with the same reference
    // name.
    for ( ActionSpecification<SESSION, USER> specification : internalActions ) {
      result.put( specification.getReferenceName(), specification );
    }
    
    // Readers see either the old map or the complete new one, never a partly filled map.
    synchronized ( this ) {
      actionSpecificationMap = result;
    }
  }

  /**
   * Retrieves an action specification by its reference name.
   * 
   * @param referenceName
   *          the reference name associated with the action.
   * @return the specification for that reference name.
   * @throws NoSuchElementException
   *           no specification has been loaded for that reference name.
   */
  public synchronized ActionSpecification<SESSION, USER> getActionSpecification(
      String referenceName ) throws NoSuchElementException {
    // An unknown name throws instead of returning null. Stored values are never null, because
    // loadSpecification always creates one.
    if ( this.actionSpecificationMap.containsKey( referenceName ) ) {
      return this.actionSpecificationMap.get( referenceName );
    } else {
      throw new NoSuchElementException(
          "Eine Aktion mit Referenznamen '" + referenceName
              + "' wurde nicht gefunden." );
    }
  }

  /**
   * Loads the action specifications from a single specification file.
   * 
   * @param actionSpecificationFile
   *          The file to load from.
   * @param isInternal
   *          denotes if the actions specifications to load are 
   *          loaded as a part of an internal load process.
   *          
   * @return The specifications loaded.
   * @throws IOException
   *          The file could not be found or the loading was broken otherwise.
   */
  protected Iterable<ActionSpecification<SESSION, USER>> loadSpecifications( File actionSpecificationFile, 
      boolean isInternal ) throws IOException {
    // Ensure the file is readable
    ensureFileIsAccessible( actionSpecificationFile );

    // Keeps the section order of the file.
    List<ActionSpecification<SESSION, USER>> result = new ArrayList<ActionSpecification<SESSION, USER>>();

    // load the configuration
    Configuration actionConfiguration = new Configuration( new VirtualFile[] { new LocalVirtualFile(
        actionSpecificationFile ) } );

    // collect the property for the process package
    StringsProperty processPackage = StringsProperty.buildConfigured(
        actionConfiguration, PropertyReference.forKey( "process.package" ) );

    // enumerate all sections
    ConfigurationSection[] actionSections = actionConfiguration
        .getSections( "action" );
    // Each "action" section yields one specification, keyed by the section identifier.
    for ( ConfigurationSection element : actionSections ) {
      ActionSpecification<SESSION, USER> specification = loadSpecification(
          element, processPackage.getValues(), isInternal );
      result.add( specification );
    }

    return result;
  }

  /**
   * Ensures that the file used for specification is accessible.
   * 
   * @param actionSpecificationFile
   *          the file to check.
   * @throws IOException
   *           the file could not be opened for reading.
   */
  private void ensureFileIsAccessible( File actionSpecificationFile )
      throws IOException {
    // Ensure the file is readable
    if ( !FileUtil.isReadableFile( actionSpecificationFile ) ) {
      // The message names the file path, so the failing file can be identified.
      throw new IOException(
          "Die Spezifikationsdatei für Systemaktionen konnte nicht geladen werden: "
              + actionSpecificationFile );
    }
  }

  /**
   * Loads a single specification of a process with properties.
   * 
   * @param section
   *          the section to load from. All values needed have to be contained
   *          in it.
   * @param processPackages
   *          An ordered list of the packages the process can be located in.
   * @param isInternal
   *            denotes if this specification was loaded by an internal
   *            specification or a public specification.
   * @return the loaded specification.
   */
  private ActionSpecification<SESSION, USER> loadSpecification(
      ConfigurationSection section, String[] processPackages, boolean isInternal ) {
    
    String reference = section.getIdentifier();
    // "process" is read unconditionally, whereas "denotation" is optional and stays null when
    // absent.
    String process = section.getProperty( "process" ).getValue();
    String denotation = null;
    if ( section.hasProperty( "denotation" ) ) {
      denotation = section.getProperty( "denotation" ).getValue();
    }
    return new ProcessActionSpecification<SESSION, USER>( reference, process, processPackages, denotation, isInternal );
  }

  /**
   * Retrieves all loaded action specification.
   * 
   * @return all currently loaded specifications.
   */
  public synchronized Iterable<ActionSpecification<SESSION, USER>> getActionSpecifications() {
    // This is a view of the current map. A later load() assigns a new map, and an earlier view
    // does not follow it. Iteration order is unspecified.
    Collection<ActionSpecification<SESSION, USER>> specificationCollection = this.actionSpecificationMap
        .values();
    return specificationCollection;
  }

  /**
   * Retrieves a list of all reference names.
   * 
   * @return a list of reference names for which action specifications exist.
   */
  public synchronized String[] getActionReferences() {
    // The keys are copied into a fresh array in unspecified order.
    Set<String> referenceSet = this.actionSpecificationMap.keySet();
    return referenceSet
        .toArray( new String[referenceSet.size()] );
  }
}
