package com.pririto.base.application.loaders;

import com.pririto.base.application.interaction.configuration.MenuConfiguration;
import com.pririto.base.application.interaction.handler.CommentLineHandler;
import com.pririto.base.application.interaction.i18n.MenuI18N;
import com.pririto.base.application.interaction.i18n.MenuItemI18N;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.interaction.model.MenuItemType;
import com.pririto.base.application.interaction.model.implementation.GenericMenuBarSpecification;
import com.pririto.base.application.interaction.model.implementation.MenuSeparatorSpecification;
import com.pririto.base.application.interaction.model.implementation.SwingMenuItemSpecification;
import com.pririto.base.application.interaction.model.implementation.SwingMenuSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.io.encoding.Encoding;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.Text;
import com.pririto.base.text.parsing.LineParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Loads the definition of the menu of the application.
 * 
 * @param <SESSION>
 *          The type of the session associated with this application.
 * @param <USER>
 *          The type of the user associated with this application.
 */
public class MenuSpecificationLoader<SESSION extends PriritoSession<USER>, USER extends PriritoUser>
    extends LoggedObject implements MenuSpecificationProvider<SESSION, USER> {

  /**
   * The encoding used for reading the menu files.
   */
  private static final Charset usedEncoding = Encoding.utf8();

  private final ActionManager<SESSION, USER> actionManager;
  private final MenuConfiguration configuration;
  private final CommentLineHandler commentHandler;
  private File currentFile = null;

  /**
   * Stays null until the first successful load. If load yields null, the next getMenuSpecification
   * call tries again.
   */
  private GenericMenuBarSpecification<SESSION, USER> menuSpecification = null;

  /**
   * Constructs the loader and access to the action manager.
   * 
   * @param actionManager
   *          The manager of all actions available in the current session.
   * @param configuration
   *          Definition of where and how to load the information.
   */
  public MenuSpecificationLoader( ActionManager<SESSION, USER> actionManager,
      MenuConfiguration configuration ) {
    this.actionManager = actionManager;
    this.configuration = configuration;
    this.commentHandler = new CommentLineHandler();
  }

  /**
   * Loads the specification of the main menubar.
   * 
   * @return the specification of the main menubar.
   */
  private GenericMenuBarSpecification<SESSION, USER> load() {
    // Both passes share this parser, so internal menu lines are added to the same menubar as
    // public ones. The current menu also carries over from the public file into the internal one.
    SpecificationParser specificationParser = new SpecificationParser();
    // The resource parser works on the same menubar instance the specification parser fills.
    // Resource lines can therefore reach items from both passes.
    ResourceParser resourceParser = new ResourceParser(
        specificationParser.getParseResult() );

    // first load the public files
    loadMenubarSpecification( specificationParser, 
        this.configuration.getMenuSpecificationFile(),
        resourceParser, 
        this.configuration.getMenuResourcesFile(), 
        false );
    
    // now the internal files.
    this.menuSpecification = loadMenubarSpecification( specificationParser, 
        this.configuration.getInternalMenuSpecificationFile(),
        resourceParser, 
        this.configuration.getInternalMenuResourcesFile(),
        true );

    return menuSpecification;
  }

  /**
   * Loads all menu structure information and the resources the menu uses.
   * 
   * @param specificationParser
   *          Used to construct the menubar parts.
   * @param menuSpecificationFile
   *          the file to load the specification data from.
   * @param resourceParser
   *          Used to add etc, i18n resources to the menubar parts.
   * @param menuResourceFile
   *          the file to load the resources from.
   * @param isInternal
   *          denotes if the menu specifications to load are 
   *          loaded as a part of an internal load process.
   *          
   * @return The complete menu definition.
   */
  private GenericMenuBarSpecification<SESSION, USER> loadMenubarSpecification(
      SpecificationParser specificationParser,
      File menuSpecificationFile,
      ResourceParser resourceParser,
      File menuResourceFile,
      boolean isInternal ) {

    // Read the text areas.
    this.currentFile = menuSpecificationFile;
    try ( Scanner reader = new Scanner( menuSpecificationFile, usedEncoding.name() ) ) {

      // Structure is read before resources, so resource lines can find the items they refer to. A
      // missing structure file is logged, and the resources are still read.
      loadSpecification( specificationParser, reader, isInternal );

    } catch ( FileNotFoundException e ) {
      String message = "Eine Menudefinitionsdatei konnte nicht gefunden werden.";
      getLogger().error( "Eine Menudefinitionsdatei konnte nicht gefunden werden.", e );
    }

    // Read the resources
    this.currentFile = menuResourceFile;
    try ( Scanner reader = new Scanner( menuResourceFile, usedEncoding.name() ) ) {

      // The method only reaches its final return null when this resource file cannot be opened.
      return loadResource( resourceParser, reader, isInternal );

    } catch ( FileNotFoundException e ) {
      String message = "Eine Menudefinitionsdatei konnte nicht gefunden werden.";
      getLogger().error( "Eine Menudefinitionsdatei konnte nicht gefunden werden.", e );
    }
    
    return null;
  }

  /**
   * Denotes if there currently some specification of menus loaded.
   * 
   * @return true if there is, false otherwise.
   */
  private boolean isSpecificationLoaded() {
    return null != this.menuSpecification;
  }

  /* (non-Javadoc)
   * @see com.pririto.base.application.loaders.MenuSpecificationProvider#
   * getMenuSpecification()
   */
  @Override
  public GenericMenuBarSpecification<SESSION, USER> getMenuSpecification() {
    // Loading happens lazily, on the first call.
    if ( !isSpecificationLoaded() ) {
      this.menuSpecification = load();
    }
    return menuSpecification;
  }

  /**
   * Parsing infrastructure for menu parts.
   */
  private abstract class Parser extends LoggedObject {

    // Keywords
    protected static final String SEPARATOR = "separator";
    protected static final String ITEM = "item";
    protected static final String MENU = "menu";
    protected static final String TOGGLE = "toggle";

    // Error messages
    protected static final String PARSE_ERROR_INTERPRETING_ARGUMENT = "Parse error interpreting argument ";

    /**
     * Constructs a parser.
     */
    public Parser() {

    }

    /**
     * Parses a single line of the menu file and adds the information.
     * 
     * @param line
     *          single non empty line of the menu file.
     * @param lineCounter
     *          the line number in the file for log output.
     * @param isInternal
     *          denotes if the menu structures loaded are 
     *          loaded as a part of an internal load process.
     * @throws ParseException
     *           the line contained not parseable information.
     */
    protected abstract void parseLine( String line, int lineCounter, 
        boolean isInternal ) throws ParseException;

    /**
     * Parses a single menu line.
     * 
     * @param line
     *          non trimmed line of text
     * @return a list of the separate arguments.
     * @throws ParseException
     *           the line contained not parseable information.
     */
    protected String[] splitArguments( String line ) throws ParseException {
      // A new LineParser is created for every line.
      LineParser lineParser = new LineParser();
      return lineParser.splitArguments( line );
    }

  }

  /**
   * @return the actionManager
   */
  protected ActionManager<SESSION, USER> getActionManager() {
    return this.actionManager;
  }

  /**
   * Loads the model/structure definition.
   */
  private class SpecificationParser extends Parser {

    private final GenericMenuBarSpecification<SESSION, USER> parseResult;
    /**
     * Item, toggle and separator lines attach to the menu of the most recent successful "menu"
     * line.
     */
    private String currentMenuReference = null;

    /**
     * Constructs an instance.
     */
    public SpecificationParser() {
      this.parseResult = new GenericMenuBarSpecification<SESSION, USER>();
    }

    /**
     * Loads a single description of a menu item.
     * 
     * @param type
     *          the type of the menu item to create.
     * @param argumentsLine
     *          the line with arguments.
     * @param isInternal
     *          denotes if the menu item to load is 
     *          loaded as a part of an internal load process.
     * @return the loaded menu item or NULL if the line didnt contain enough
     *         arguments.
     */
    protected SwingMenuItemSpecification<SESSION, USER> loadMenuItem(
        MenuItemType type, String argumentsLine, boolean isInternal ) {
      try {

        // ITEM ID_ITEM ICON_FILENAME ID_COMMAND_CONST
        String[] arguments = splitArguments( argumentsLine );
        // Three arguments are needed: item reference, icon file ("." for none) and action
        // reference. Further arguments are ignored.
        if ( arguments.length < 3 ) {
          return null;
        }

        SwingMenuItemSpecification<SESSION, USER> result = 
            new SwingMenuItemSpecification<SESSION, USER>(
            getActionManager(), type, arguments[0], arguments[1],
            arguments[2], isInternal );

        return result;

      } catch ( ParseException e ) {
        getLogger().error( PARSE_ERROR_INTERPRETING_ARGUMENT + argumentsLine, e );
        return null;
      }
    }

    /**
     * Loads a single description of a menu.
     * 
     * @param argumentsLine
     *          the line with arguments.
     * @param isInternal
     *          denotes if the menu to load is 
     *          loaded as a part of an internal load process.
     * @return the loaded menu or NULL if the line didnt contain enough
     *         arguments.
     */
    protected SwingMenuSpecification<SESSION, USER> loadMenu(
        String argumentsLine, boolean isInternal ) {
      try {

        // MENU ID_MENU
        String[] arguments = splitArguments( argumentsLine );
        // Only the menu reference is used; further arguments are ignored.
        if ( arguments.length < 1 ) {
          return null;
        }

        SwingMenuSpecification<SESSION, USER> result = new SwingMenuSpecification<SESSION, USER>(
            arguments[0], isInternal );

        return result;

      } catch ( ParseException e ) {
        getLogger().error( PARSE_ERROR_INTERPRETING_ARGUMENT + argumentsLine, e );
        return null;
      }
    }

    /**
     * Ensures there is a valid menu context.
     * 
     * @param actualMenuReference
     *          the reference of the currently active menu.
     * @param lineCounter
     *          the line the problem was detected in.
     * @return true if there is a current menu, false otherwise.
     */
    protected boolean hasContext( String actualMenuReference, int lineCounter ) {
      // A line outside any menu is logged and skipped without throwing, so parsing continues.
      if ( actualMenuReference == null ) {
        getLogger().warn(
            "Formatfehler! Kein Menukontext verfügbar in Zeile " + lineCounter );
        return false;
      }
      return true;
    }

    /**
     * @return the menubar structure specification parsed so far.
     */
    public GenericMenuBarSpecification<SESSION, USER> getParseResult() {
      return this.parseResult;
    }

    /* (non-Javadoc)
     * @see com.pririto.base.application.loaders.MenuSpecificationLoader.Parser
     * #parseLine(java.lang.String, int, boolean)
     */
    @Override
    protected void parseLine( String line, int lineCounter, boolean isInternal ) throws ParseException {

      // split command from arguments
      int commandEnd = line.indexOf( ' ' );
      // A line without a space is taken entirely as the keyword, with empty arguments.
      if ( commandEnd < 0 ) {
        commandEnd = line.length();
      }
      String elementType = line.substring( 0, commandEnd );
      // The arguments keep their leading space: "item open open.png OPEN" gives " open open.png
      // OPEN".
      String elementArguments = line.substring( commandEnd );

      if ( MENU.equals( elementType ) ) {

        SwingMenuSpecification<SESSION, USER> menu = loadMenu( elementArguments, 
            isInternal );
        if ( menu == null ) {
          // After a malformed menu line, the current menu is unchanged, so the items that follow
          // go to the previous menu.
          throw new ParseException( "Formatfehler in Zeile.", lineCounter );
        }
        this.currentMenuReference = menu.getReferenceName();
        this.parseResult.addMenu( menu );

      } else if ( TOGGLE.equals( elementType ) ) {

        if ( hasContext( this.currentMenuReference, lineCounter ) ) {
          // toggle produces a CHECKBOX item, while item produces a LABEL item.
          this.parseResult.addMenuItem( this.currentMenuReference, loadMenuItem(
              MenuItemType.CHECKBOX, elementArguments, isInternal ) );
        }

      } else if ( ITEM.equals( elementType ) ) {

        if ( hasContext( this.currentMenuReference, lineCounter ) ) {
          this.parseResult.addMenuItem( this.currentMenuReference, loadMenuItem(
              MenuItemType.LABEL, elementArguments, isInternal ) );
        }

      } else if ( SEPARATOR.equals( elementType ) ) {

        if ( hasContext( this.currentMenuReference, lineCounter ) ) {
          this.parseResult.addMenuItem( this.currentMenuReference,
              new MenuSeparatorSpecification<SESSION, USER>() );
        }

      } else {
        getLogger().error(
            "Formatfehler! Falsche Syntax (Elementtyp) in Zeile " + lineCounter );
        // Unknown keywords throw. parseEachLine logs the exception and goes on with the next line.
        throw new ParseException( "Formatfehler in Zeile.", lineCounter );
      }
    }

  }

  /**
   * Parser to load resources into structured definition of the menubar.
   */
  private class ResourceParser extends Parser {

    private final GenericMenuBarSpecification<SESSION, USER> specification;

    public ResourceParser( final GenericMenuBarSpecification<SESSION, USER> specification ) {
      this.specification = specification;
    }

    /**
     * Loads a single menu entry resource into a menu item specification.
     * 
     * @param arguments
     *          the line loaded from the file with all arguments.
     */
    protected void addMenuItemResource( String arguments ) {
      try {

        // ID_ITEM KEY ACCELERATOR DENOTATION
        String[] resources = splitArguments( arguments );
        // Format is ID_ITEM KEY ACCELERATOR DENOTATION. Extra arguments are ignored, and shorter
        // lines are only logged.
        if ( resources.length >= 4 ) {

          MenuItemI18N resource = new MenuItemI18N( resources[1], resources[2],
              resources[3] );

          // set the resource for the item
          try {

            // resources[0] must name a menu item. Only NoSuchElementException for unknown names is
            // handled here.
            SwingMenuItemSpecification<?, ?> menuItemSpecification = (SwingMenuItemSpecification<?, ?>) this.specification
                .getSpecification( resources[0] );
            menuItemSpecification.setI18NResource( resource );

          } catch ( NoSuchElementException e ) {
            getLogger().warn( "MenuItemResource was not registered.", e );
          }

        } else {
          getLogger().warn( "MenuItemResource format error." );
        }

      } catch ( ParseException e ) {
        getLogger().error(
            PARSE_ERROR_INTERPRETING_ARGUMENT + arguments, e );
      }
    }

    /**
     * Loads a single menu resource into a menu specification.
     * 
     * @param arguments
     *          the line loaded from the file with all arguments.
     */
    protected void addMenuResource( String arguments ) {
      try {

        // ID_MENU KEY DENOTATION
        String[] resources = splitArguments( arguments );
        // Format is ID_MENU KEY DENOTATION. Extra arguments are ignored, and shorter lines are
        // only logged.
        if ( resources.length >= 3 ) {
          MenuI18N resource = new MenuI18N( resources[1], resources[2] );

          // set the resource for the menu
          try {

            // resources[0] must name a menu. Only NoSuchElementException for unknown names is
            // handled here.
            SwingMenuSpecification<SESSION, USER> currentSpecification = (SwingMenuSpecification<SESSION, USER>) this.specification
                .getSpecification( resources[0] );
            currentSpecification.adjustI18NResource( resource );

          } catch ( NoSuchElementException e ) {
            getLogger().warn( "MenuSpezifikation nicht hinzugefügt.", e );
          }
        } else {
          getLogger().warn( "MenuResource format error." );
        }

      } catch ( ParseException e ) {
        getLogger().error( PARSE_ERROR_INTERPRETING_ARGUMENT + arguments, e );
      }
    }

    /**
     * @return the menubar structure specification parsed so far.
     */
    public GenericMenuBarSpecification<SESSION, USER> getParseResult() {
      return this.specification;
    }

    /* (non-Javadoc)
     * @see com.pririto.base.application.loaders.MenuSpecificationLoader.Parser
     * #parseLine(java.lang.String, int, boolean)
     */
    @Override
    protected void parseLine( String line, int lineCounter, boolean isInternal ) throws ParseException {

      // split command from arguments
      int commandEnd = line.indexOf( ' ' );
      if ( commandEnd < 0 ) {
        commandEnd = line.length();
      }
      String elementType = line.substring( 0, commandEnd );
      String elementArguments = line.substring( commandEnd );

      if ( MENU.equals( elementType ) ) {

        addMenuResource( elementArguments );

      } else if ( TOGGLE.equals( elementType ) ) {

        addMenuItemResource( elementArguments );

      } else if ( ITEM.equals( elementType ) ) {

        addMenuItemResource( elementArguments );

      } else {
        // Separator lines carry no resources here. Like any other keyword not listed, they are
        // logged and rejected.
        getLogger().error(
            "Formatfehler! Falsche Syntax (Elementtyp) in Zeile " + lineCounter );
        throw new ParseException( "Formatfehler in Zeile.", lineCounter );
      }
    }
  }

  /**
   * Loads the structural definition of the menubar
   * 
   * @param parser
   *          the parser to load the information with.
   * @param reader
   *          the reading access to the input file.
   * @param isInternal
   *          denotes if the menu structures to load are 
   *          loaded as a part of an internal load process.
   * @return the menubar specification parsed so far.
   */
  protected GenericMenuBarSpecification<SESSION, USER> loadSpecification(
      SpecificationParser parser, Scanner reader, boolean isInternal ) {
    parseEachLine( reader, parser, isInternal );

    return parser.getParseResult();
  }

  /**
   * Loads the line by line content from {@link Scanner#nextLine()} to a parser.
   * 
   * @param reader
   *          produces the single lines.
   * @param parser
   *          processes them.
   * @param isInternal
   *          denotes if the structures to load are 
   *          loaded as a part of an internal load process.
   * @return the parser.
   */
  protected Parser parseEachLine( Scanner reader, Parser parser, 
      boolean isInternal ) {
    int lineCounter = 0;
    while ( reader.hasNextLine() ) {
      String line = reader.nextLine();
      // One-based, and comment and blank lines are counted too, so logged numbers match the file's
      // lines.
      lineCounter++;
      // The comment check runs on the untrimmed line.
      if ( !this.commentHandler.isComment( line, ( this.currentFile != null ? this.currentFile
          : this.configuration.getMenuSpecificationFile() ).getAbsolutePath(), lineCounter ) ) {
        try {
          String trimmedLine = line.trim();
          // Blank and whitespace-only lines are skipped.
          if ( Text.hasContent( trimmedLine ) ) {
            parser.parseLine( trimmedLine, lineCounter, isInternal );
          }
        } catch ( ParseException e ) {
          // A bad line is logged and dropped; the rest of the file is still parsed.
          getLogger().error( "Lesefehler.", e );
        }
      }
    }
    return parser;
  }

  /**
   * Loads the resources from a line by line input.
   * 
   * @param parser
   *          handles the lines.
   * @param reader
   *          supplies the lines.
   * @param isInternal
   *          denotes if the resources to load are 
   *          loaded as a part of an internal load process.
   * @return the menubar specification with the loaded resources.
   */
  protected GenericMenuBarSpecification<SESSION, USER> loadResource(
      ResourceParser parser, Scanner reader, boolean isInternal ) {
    parseEachLine( reader, parser, isInternal );

    return parser.getParseResult();
  }
}
