/*
 * Provides Kotlin builder-lambda entry points for the SearchAndSelectPane protobuf messages: its
 * Rendering, with nested SearchAPI and Events messages, and its Actions, with four action
 * messages. Each public inline function makes a fresh protobuf builder with newBuilder() and wraps
 * it in the matching Dsl through _create. It then runs the caller's lambda with that Dsl as
 * receiver and returns the built message through _build. Every Dsl holds one private builder and
 * forwards each property read, write, clear and has call straight to it, so all state stays in
 * that builder until _build. Nested messages are built first with their own function and then
 * assigned to the parent's property.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Root namespace for the entry functions; rendering and actions are the two functions declared
 * directly here, and each returns a built, immutable message rather than the Dsl.
 */
public object SearchAndSelectPaneKt {
    /**
     * Example: rendering { title = t; searchApi = RenderingKt.searchAPI { urlPath = p } } makes a
     * new Rendering builder, sets two fields on it through the Dsl, then builds it. Because the
     * function is inline, the lambda and these calls are inlined at the call site, which is why
     * _create and _build are PublishedApi rather than private.
     */
    public inline fun rendering(block: SearchAndSelectPaneKt.RenderingKt.Dsl.() -> Unit): SearchAndSelect.SearchAndSelectPane.Rendering =
        SearchAndSelectPaneKt.RenderingKt.Dsl._create(SearchAndSelect.SearchAndSelectPane.Rendering.newBuilder()).apply { block() }._build()
    /**
     * Same flow for Actions. The four action properties share the oneof read through actionCase,
     * so inside the block a later assignment replaces an earlier one.
     */
    public inline fun actions(block: SearchAndSelectPaneKt.ActionsKt.Dsl.() -> Unit): SearchAndSelect.SearchAndSelectPane.Actions =
        SearchAndSelectPaneKt.ActionsKt.Dsl._create(SearchAndSelect.SearchAndSelectPane.Actions.newBuilder()).apply { block() }._build()

    /**
     * Wraps a SearchAndSelectPane builder but exposes no field accessors, so _build returns
     * whatever the builder passed to _create already holds. ProtoDslMarker makes this a DslMarker
     * receiver: in nested builder lambdas, members of an outer Dsl are not reachable without an
     * explicit label.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
        private val _builder: SearchAndSelect.SearchAndSelectPane.Builder
    ) {
        public companion object {
            /**
             * This is the only way to obtain a Dsl, since the constructor is private. PublishedApi
             * lets public inline functions call it once they are inlined, and JvmSynthetic hides
             * it from Java callers. The other _create functions in this object follow the same
             * pattern.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: SearchAndSelect.SearchAndSelectPane.Builder): Dsl = Dsl(builder)
        }

        // Calls build() on the wrapped builder, turning every value set during the lambda into the
        // returned message.
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): SearchAndSelect.SearchAndSelectPane = _builder.build()
    }

    /**
     * Groups the Rendering Dsl with builder functions for its two nested message types, SearchAPI
     * and Events, which are built separately and then assigned to searchApi and events.
     */
    public object RenderingKt {
        /**
         * Builds a standalone SearchAPI message. The result reaches a Rendering only once it is
         * assigned, for example searchApi = searchAPI { urlPath = p }.
         */
        public inline fun searchAPI(block: SearchAndSelectPaneKt.RenderingKt.SearchAPIKt.Dsl.() -> Unit): SearchAndSelect.SearchAndSelectPane.Rendering.SearchAPI =
            SearchAndSelectPaneKt.RenderingKt.SearchAPIKt.Dsl._create(SearchAndSelect.SearchAndSelectPane.Rendering.SearchAPI.newBuilder()).apply { block() }._build()
        /**
         * Builds a standalone Events message the same way; assign it to the Rendering Dsl's events
         * property to attach it.
         */
        public inline fun events(block: SearchAndSelectPaneKt.RenderingKt.EventsKt.Dsl.() -> Unit): SearchAndSelect.SearchAndSelectPane.Rendering.Events =
            SearchAndSelectPaneKt.RenderingKt.EventsKt.Dsl._create(SearchAndSelect.SearchAndSelectPane.Rendering.Events.newBuilder()).apply { block() }._build()

        /**
         * Receiver of the rendering lambda. Each singular message field follows one pattern: the
         * getter reads the builder, the setter replaces the stored value, clear drops it and has
         * reports whether it is present. A getter on an unset message field returns that type's
         * default instance rather than null, so use has to tell absent from default.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class Dsl private constructor(
            private val _builder: SearchAndSelect.SearchAndSelectPane.Rendering.Builder
        ) {
            public companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: SearchAndSelect.SearchAndSelectPane.Rendering.Builder): Dsl = Dsl(builder)
            }

            // Returns a snapshot of the builder at call time; fields set on the builder after this
            // call do not change the message it returned.
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): SearchAndSelect.SearchAndSelectPane.Rendering = _builder.build()

             // Stored as a Common.LocalizedString message. The Kotlin type is non-null and the
             // protobuf builder setter also rejects null, so there is no null state; unset means
             // not present, as hasTitle reports.
             public var title: Common.LocalizedString
              @JvmName("getTitle")
              get() = _builder.getTitle()
              @JvmName("setTitle")
              set(value) {
                _builder.setTitle(value)
              }
            // After clearTitle, hasTitle is false and title reads back as the default
            // LocalizedString instance.
            public fun clearTitle() {
              _builder.clearTitle()
            }
            /**
             * @return Whether the title field is set.
             */
            public fun hasTitle(): kotlin.Boolean {
              return _builder.hasTitle()
            }

             // Same accessor pattern with a Common.SearchInput value; clearSearchInput makes
             // hasSearchInput false again.
             public var searchInput: Common.SearchInput
              @JvmName("getSearchInput")
              get() = _builder.getSearchInput()
              @JvmName("setSearchInput")
              set(value) {
                _builder.setSearchInput(value)
              }
            public fun clearSearchInput() {
              _builder.clearSearchInput()
            }
            /**
             * @return Whether the searchInput field is set.
             */
            public fun hasSearchInput(): kotlin.Boolean {
              return _builder.hasSearchInput()
            }

             // This field has get, set and clear accessors only. Reading it after
             // clearSearchBehavior returns the field's default value.
             public var searchBehavior: Common.SearchBehavior
              @JvmName("getSearchBehavior")
              get() = _builder.getSearchBehavior()
              @JvmName("setSearchBehavior")
              set(value) {
                _builder.setSearchBehavior(value)
              }
            public fun clearSearchBehavior() {
              _builder.clearSearchBehavior()
            }

             // A distinct LocalizedString field read and written only through these accessors;
             // hasSearchNoResults tells unset apart from a default value.
             public var searchNoResults: Common.LocalizedString
              @JvmName("getSearchNoResults")
              get() = _builder.getSearchNoResults()
              @JvmName("setSearchNoResults")
              set(value) {
                _builder.setSearchNoResults(value)
              }
            public fun clearSearchNoResults() {
              _builder.clearSearchNoResults()
            }
            /**
             * @return Whether the searchNoResults field is set.
             */
            public fun hasSearchNoResults(): kotlin.Boolean {
              return _builder.hasSearchNoResults()
            }

             // Common.ButtonContent message. hasSearchNoResultsButton is the presence check,
             // because the getter never returns null.
             public var searchNoResultsButton: Common.ButtonContent
              @JvmName("getSearchNoResultsButton")
              get() = _builder.getSearchNoResultsButton()
              @JvmName("setSearchNoResultsButton")
              set(value) {
                _builder.setSearchNoResultsButton(value)
              }
            public fun clearSearchNoResultsButton() {
              _builder.clearSearchNoResultsButton()
            }
            /**
             * @return Whether the searchNoResultsButton field is set.
             */
            public fun hasSearchNoResultsButton(): kotlin.Boolean {
              return _builder.hasSearchNoResultsButton()
            }

             // Set with a message built by RenderingKt.searchAPI. Assigning again replaces the
             // whole SearchAPI rather than individual keys, so changing one header means
             // rebuilding the message.
             public var searchApi: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect.SearchAndSelectPane.Rendering.SearchAPI
              @JvmName("getSearchApi")
              get() = _builder.getSearchApi()
              @JvmName("setSearchApi")
              set(value) {
                _builder.setSearchApi(value)
              }
            public fun clearSearchApi() {
              _builder.clearSearchApi()
            }
            /**
             * @return Whether the searchApi field is set.
             */
            public fun hasSearchApi(): kotlin.Boolean {
              return _builder.hasSearchApi()
            }


             // Each read wraps the builder's current list in a new DslList. The InitialItemsProxy
             // type parameter is what selects the add, set and clear extensions below for this
             // field.
             public val initialItems: com.google.protobuf.kotlin.DslList<Common.ListItem, InitialItemsProxy>
              @JvmName("getInitialItems")
              get() = com.google.protobuf.kotlin.DslList(
                _builder.getInitialItemsList()
              )

            /**
             * @param value The initialItems to add.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("addInitialItems")
            public fun com.google.protobuf.kotlin.DslList<Common.ListItem, InitialItemsProxy>.add(value: Common.ListItem) {
              // The DslList receiver serves only to pick this overload; the item is appended
              // directly to the builder. So initialItems.add(x) inside the lambda changes the
              // message even though the getter returned a fresh wrapper.
              _builder.addInitialItems(value)
            }
            /**
             * @param value The initialItems to add.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("plusAssignInitialItems")
            public inline operator fun com.google.protobuf.kotlin.DslList<Common.ListItem, InitialItemsProxy>.plusAssign(value: Common.ListItem) {
              // Lets callers write initialItems += item. It is inlined to a call to add, so items
              // keep their append order.
              add(value)
            }
            /**
             * @param values The initialItems to add.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("addAllInitialItems")
            public fun com.google.protobuf.kotlin.DslList<Common.ListItem, InitialItemsProxy>.addAll(values: kotlin.collections.Iterable<Common.ListItem>) {
              // Appends every element of values in iteration order after the existing items.
              // Duplicates are kept, since repeated fields do not deduplicate.
              _builder.addAllInitialItems(values)
            }
            /**
             * @param values The initialItems to add.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("plusAssignAllInitialItems")
            public inline operator fun com.google.protobuf.kotlin.DslList<Common.ListItem, InitialItemsProxy>.plusAssign(values: kotlin.collections.Iterable<Common.ListItem>) {
              addAll(values)
            }
            /**
             * @param index The index to set the value at.
             * @param value The initialItems to set.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("setInitialItems")
            public operator fun com.google.protobuf.kotlin.DslList<Common.ListItem, InitialItemsProxy>.set(index: kotlin.Int, value: Common.ListItem) {
              // Replaces the item at index, which must lie in 0 until the current size; otherwise
              // the builder's list throws IndexOutOfBoundsException. Example: with two items,
              // index 1 replaces the second item and index 2 throws.
              _builder.setInitialItems(index, value)
            }
            @kotlin.jvm.JvmSynthetic
            @JvmName("clearInitialItems")
            public fun com.google.protobuf.kotlin.DslList<Common.ListItem, InitialItemsProxy>.clear() {
              // Removes all items. JvmName keeps this apart on the JVM from
              // clearOnSubmitOverrideItems, whose extension signature would otherwise erase to the
              // same clear(DslList).
              _builder.clearInitialItems()
            }


             // Repeated string field using the same wrapper pattern as initialItems;
             // OnSubmitOverrideItemsProxy tells the two lists' extensions apart at compile time.
             public val onSubmitOverrideItems: com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>
              @JvmName("getOnSubmitOverrideItems")
              get() = com.google.protobuf.kotlin.DslList(
                _builder.getOnSubmitOverrideItemsList()
              )

            /**
             * @param value The onSubmitOverrideItems to add.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("addOnSubmitOverrideItems")
            public fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.add(value: kotlin.String) {
              // Appends one string to the end of the builder's list; the same value may be added
              // more than once.
              _builder.addOnSubmitOverrideItems(value)
            }
            /**
             * @param value The onSubmitOverrideItems to add.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("plusAssignOnSubmitOverrideItems")
            public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.plusAssign(value: kotlin.String) {
              // Enables onSubmitOverrideItems += s by delegating to add above.
              add(value)
            }
            /**
             * @param values The onSubmitOverrideItems to add.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("addAllOnSubmitOverrideItems")
            public fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
              // Bulk append in iteration order; an empty Iterable leaves the list unchanged.
              _builder.addAllOnSubmitOverrideItems(values)
            }
            /**
             * @param values The onSubmitOverrideItems to add.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("plusAssignAllOnSubmitOverrideItems")
            public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
              addAll(values)
            }
            /**
             * @param index The index to set the value at.
             * @param value The onSubmitOverrideItems to set.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("setOnSubmitOverrideItems")
            public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.set(index: kotlin.Int, value: kotlin.String) {
              // Overwrites the element at index, which must already exist; this never grows the
              // list.
              _builder.setOnSubmitOverrideItems(index, value)
            }
            @kotlin.jvm.JvmSynthetic
            @JvmName("clearOnSubmitOverrideItems")
            public fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.clear() {
              // Empties only this repeated field; initialItems is unaffected.
              _builder.clearOnSubmitOverrideItems()
            }

             // Stored as Common.AttributedLocalizedString, a different message type from the
             // LocalizedString fields above, so those values cannot be assigned here.
             public var endOfResultsButtonText: Common.AttributedLocalizedString
              @JvmName("getEndOfResultsButtonText")
              get() = _builder.getEndOfResultsButtonText()
              @JvmName("setEndOfResultsButtonText")
              set(value) {
                _builder.setEndOfResultsButtonText(value)
              }
            public fun clearEndOfResultsButtonText() {
              _builder.clearEndOfResultsButtonText()
            }
            /**
             * @return Whether the endOfResultsButtonText field is set.
             */
            public fun hasEndOfResultsButtonText(): kotlin.Boolean {
              return _builder.hasEndOfResultsButtonText()
            }

             // Holds its own Common.ButtonContent value, read, cleared and checked through its own
             // accessors.
             public var endOfResultsButton: Common.ButtonContent
              @JvmName("getEndOfResultsButton")
              get() = _builder.getEndOfResultsButton()
              @JvmName("setEndOfResultsButton")
              set(value) {
                _builder.setEndOfResultsButton(value)
              }
            public fun clearEndOfResultsButton() {
              _builder.clearEndOfResultsButton()
            }
            /**
             * @return Whether the endOfResultsButton field is set.
             */
            public fun hasEndOfResultsButton(): kotlin.Boolean {
              return _builder.hasEndOfResultsButton()
            }

             // Set with a message from RenderingKt.events. Like searchApi, assignment replaces the
             // entire Events message, including its onAppear list.
             public var events: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect.SearchAndSelectPane.Rendering.Events
              @JvmName("getEvents")
              get() = _builder.getEvents()
              @JvmName("setEvents")
              set(value) {
                _builder.setEvents(value)
              }
            public fun clearEvents() {
              _builder.clearEvents()
            }
            /**
             * @return Whether the events field is set.
             */
            public fun hasEvents(): kotlin.Boolean {
              return _builder.hasEvents()
            }


            /**
             * An uninstantiable, behaviorless type to represent the field in
             * generics.
             */
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            public class InitialItemsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
            // Marker type for onSubmitOverrideItems, with the same generic-selection role as
            // InitialItemsProxy; its private constructor means it is never instantiated.
            public class OnSubmitOverrideItemsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
        }

        /**
         * Holds the Dsl for SearchAPI, whose fields are plain strings and two string-to-string
         * maps.
         */
        public object SearchAPIKt {
            /**
             * Receiver of the searchAPI lambda. The string fields here have get, set and clear but
             * no has accessor, so through this Dsl an unset string cannot be told apart from one
             * set to its default.
             */
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            @com.google.protobuf.kotlin.ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: SearchAndSelect.SearchAndSelectPane.Rendering.SearchAPI.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: SearchAndSelect.SearchAndSelectPane.Rendering.SearchAPI.Builder): Dsl = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): SearchAndSelect.SearchAndSelectPane.Rendering.SearchAPI = _builder.build()

                 /**
                  * Plain string. The non-null Kotlin type rules out null, and clearUrlPath
                  * restores the field default.
                  */
                 public var urlPath: kotlin.String
                  @JvmName("getUrlPath")
                  get() = _builder.getUrlPath()
                  @JvmName("setUrlPath")
                  set(value) {
                    _builder.setUrlPath(value)
                  }
                public fun clearUrlPath() {
                  _builder.clearUrlPath()
                }

                 /**
                  * Each read wraps the builder's current map in a new DslMap. Writes go through
                  * the extension functions below, which act on the builder, not on the wrapper.
                  */
                 public val extraHeaders: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>
                  @JvmName("getExtraHeadersMap")
                  get() = com.google.protobuf.kotlin.DslMap(
                    _builder.getExtraHeadersMap()
                  )
                /**
                 * Adds the entry or, if key is already present, replaces its value, so the map
                 * holds at most one value per key.
                 */
                @JvmName("putExtraHeaders")
                public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.put(
                  key: kotlin.String,
                  value: kotlin.String
                ) {
                   _builder.putExtraHeaders(key, value)
                }
                /**
                 * Operator form, so extraHeaders[k] = v makes the same call as put(k, v).
                 */
                @JvmName("setExtraHeaders")
                public operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.set(
                  key: kotlin.String,
                  value: kotlin.String
                ) {
                   put(key, value)
                 }
                /**
                 * Deletes the entry for key; removing an absent key changes nothing.
                 */
                @JvmName("removeExtraHeaders")
                public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.remove(
                  key: kotlin.String
                ) {
                   _builder.removeExtraHeaders(key)
                }
                /**
                 * Copies each entry of map in, and on a duplicate key the incoming value wins.
                 * Example: starting from {a=1}, putAll({a=2, b=3}) leaves {a=2, b=3}.
                 */
                @JvmName("putAllExtraHeaders")
                public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.putAll(
                  map: kotlin.collections.Map<kotlin.String, kotlin.String>
                ) {
                  _builder.putAllExtraHeaders(map)
                }
                /**
                 * Removes every entry from this map, leaving it empty;
                 * responseResultItemKeyPathMapping is not touched.
                 */
                @JvmName("clearExtraHeaders")
                public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.clear() {
                  _builder.clearExtraHeaders()
                }

                 /**
                  * Stored verbatim as one string; this Dsl performs no substitution or validation
                  * on it.
                  */
                 public var postBody: kotlin.String
                  @JvmName("getPostBody")
                  get() = _builder.getPostBody()
                  @JvmName("setPostBody")
                  set(value) {
                    _builder.setPostBody(value)
                  }
                public fun clearPostBody() {
                  _builder.clearPostBody()
                }

                 /**
                  * A separate string field; setting it does not modify postBody.
                  */
                 public var postBodyQueryReplacementToken: kotlin.String
                  @JvmName("getPostBodyQueryReplacementToken")
                  get() = _builder.getPostBodyQueryReplacementToken()
                  @JvmName("setPostBodyQueryReplacementToken")
                  set(value) {
                    _builder.setPostBodyQueryReplacementToken(value)
                  }
                public fun clearPostBodyQueryReplacementToken() {
                  _builder.clearPostBodyQueryReplacementToken()
                }

                 /**
                  * String field set and read as-is; clearResponseResultsJsonKey returns it to the
                  * field default.
                  */
                 public var responseResultsJsonKey: kotlin.String
                  @JvmName("getResponseResultsJsonKey")
                  get() = _builder.getResponseResultsJsonKey()
                  @JvmName("setResponseResultsJsonKey")
                  set(value) {
                    _builder.setResponseResultsJsonKey(value)
                  }
                public fun clearResponseResultsJsonKey() {
                  _builder.clearResponseResultsJsonKey()
                }

                 /**
                  * Second string-to-string map, with its own proxy type so that its put, set,
                  * remove and clear extensions do not collide with those of extraHeaders.
                  */
                 public val responseResultItemKeyPathMapping: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>
                  @JvmName("getResponseResultItemKeyPathMappingMap")
                  get() = com.google.protobuf.kotlin.DslMap(
                    _builder.getResponseResultItemKeyPathMappingMap()
                  )
                /**
                 * Adds or overwrites the value for key directly in the builder's map.
                 */
                @JvmName("putResponseResultItemKeyPathMapping")
                public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.put(
                  key: kotlin.String,
                  value: kotlin.String
                ) {
                   _builder.putResponseResultItemKeyPathMapping(key, value)
                }
                /**
                 * Operator form of put, allowing responseResultItemKeyPathMapping[k] = v.
                 */
                @JvmName("setResponseResultItemKeyPathMapping")
                public operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.set(
                  key: kotlin.String,
                  value: kotlin.String
                ) {
                   put(key, value)
                 }
                /**
                 * Drops key's entry if present; absent keys are ignored.
                 */
                @JvmName("removeResponseResultItemKeyPathMapping")
                public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.remove(
                  key: kotlin.String
                ) {
                   _builder.removeResponseResultItemKeyPathMapping(key)
                }
                /**
                 * Merges map in; for keys already present, the incoming values replace the stored
                 * ones.
                 */
                @JvmName("putAllResponseResultItemKeyPathMapping")
                public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.putAll(
                  map: kotlin.collections.Map<kotlin.String, kotlin.String>
                ) {
                  _builder.putAllResponseResultItemKeyPathMapping(map)
                }
                /**
                 * Empties this mapping only; extraHeaders is unaffected.
                 */
                @JvmName("clearResponseResultItemKeyPathMapping")
                public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.clear() {
                  _builder.clearResponseResultItemKeyPathMapping()
                }


                /**
                 * An uninstantiable, behaviorless type to represent the field in
                 * generics.
                 */
                @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
                public class ExtraHeadersProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
                /**
                 * Marker for responseResultItemKeyPathMapping, used like ExtraHeadersProxy to
                 * separate the two maps' extension functions.
                 */
                public class ResponseResultItemKeyPathMappingProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
            }
        }

        /**
         * Holds the Dsl for the Events message, which has six singular Common.SDKEvent fields and
         * one repeated onAppear list.
         */
        public object EventsKt {
            /**
             * Receiver of the events lambda. Every singular event field follows the get, set,
             * clear, has pattern, and has is the way to tell an unset event from a default
             * SDKEvent.
             */
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            @com.google.protobuf.kotlin.ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: SearchAndSelect.SearchAndSelectPane.Rendering.Events.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: SearchAndSelect.SearchAndSelectPane.Rendering.Events.Builder): Dsl = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): SearchAndSelect.SearchAndSelectPane.Rendering.Events = _builder.build()

                 /**
                  * Singular SDKEvent; assigning replaces any previous value rather than adding to
                  * a list.
                  */
                 public var onSearch: Common.SDKEvent
                  @JvmName("getOnSearch")
                  get() = _builder.getOnSearch()
                  @JvmName("setOnSearch")
                  set(value) {
                    _builder.setOnSearch(value)
                  }
                public fun clearOnSearch() {
                  _builder.clearOnSearch()
                }
                /**
                 * @return Whether the onSearch field is set.
                 */
                public fun hasOnSearch(): kotlin.Boolean {
                  return _builder.hasOnSearch()
                }


                 /**
                  * Unlike the other event fields here, onAppear is repeated, so it carries zero or
                  * more SDKEvents in order.
                  */
                 public val onAppear: com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>
                  @JvmName("getOnAppear")
                  get() = com.google.protobuf.kotlin.DslList(
                    _builder.getOnAppearList()
                  )

                /**
                 * @param value The onAppear to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("addOnAppear")
                public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
                  // Appends to the builder; the DslList receiver serves only to select this
                  // overload.
                  _builder.addOnAppear(value)
                }
                /**
                 * @param value The onAppear to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("plusAssignOnAppear")
                public inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
                  // Supports onAppear += event.
                  add(value)
                }
                /**
                 * @param values The onAppear to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("addAllOnAppear")
                public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<Common.SDKEvent>) {
                  // Appends all the given events in iteration order, after any existing ones.
                  _builder.addAllOnAppear(values)
                }
                /**
                 * @param values The onAppear to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("plusAssignAllOnAppear")
                public inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<Common.SDKEvent>) {
                  // Supports onAppear += listOf(a, b) by delegating to addAll.
                  addAll(values)
                }
                /**
                 * @param index The index to set the value at.
                 * @param value The onAppear to set.
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("setOnAppear")
                public operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: Common.SDKEvent) {
                  // Replaces the event at an existing index; an out-of-range index throws instead
                  // of extending the list.
                  _builder.setOnAppear(index, value)
                }
                @kotlin.jvm.JvmSynthetic
                @JvmName("clearOnAppear")
                public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.clear() {
                  // Removes all onAppear events; the singular event fields are unaffected.
                  _builder.clearOnAppear()
                }

                 /**
                  * Singular SDKEvent; hasOnSubmit reports whether it was set.
                  */
                 public var onSubmit: Common.SDKEvent
                  @JvmName("getOnSubmit")
                  get() = _builder.getOnSubmit()
                  @JvmName("setOnSubmit")
                  set(value) {
                    _builder.setOnSubmit(value)
                  }
                public fun clearOnSubmit() {
                  _builder.clearOnSubmit()
                }
                /**
                 * @return Whether the onSubmit field is set.
                 */
                public fun hasOnSubmit(): kotlin.Boolean {
                  return _builder.hasOnSubmit()
                }

                 /**
                  * Singular SDKEvent with the same accessor pattern; clearOnTapEndOfResults makes
                  * hasOnTapEndOfResults false.
                  */
                 public var onTapEndOfResults: Common.SDKEvent
                  @JvmName("getOnTapEndOfResults")
                  get() = _builder.getOnTapEndOfResults()
                  @JvmName("setOnTapEndOfResults")
                  set(value) {
                    _builder.setOnTapEndOfResults(value)
                  }
                public fun clearOnTapEndOfResults() {
                  _builder.clearOnTapEndOfResults()
                }
                /**
                 * @return Whether the onTapEndOfResults field is set.
                 */
                public fun hasOnTapEndOfResults(): kotlin.Boolean {
                  return _builder.hasOnTapEndOfResults()
                }

                 /**
                  * Singular SDKEvent; reading it while unset yields the default instance, not
                  * null.
                  */
                 public var onTapNoResults: Common.SDKEvent
                  @JvmName("getOnTapNoResults")
                  get() = _builder.getOnTapNoResults()
                  @JvmName("setOnTapNoResults")
                  set(value) {
                    _builder.setOnTapNoResults(value)
                  }
                public fun clearOnTapNoResults() {
                  _builder.clearOnTapNoResults()
                }
                /**
                 * @return Whether the onTapNoResults field is set.
                 */
                public fun hasOnTapNoResults(): kotlin.Boolean {
                  return _builder.hasOnTapNoResults()
                }

                 /**
                  * Singular SDKEvent read and written like the others; check
                  * hasOnTapResultWithChildren when absence matters.
                  */
                 public var onTapResultWithChildren: Common.SDKEvent
                  @JvmName("getOnTapResultWithChildren")
                  get() = _builder.getOnTapResultWithChildren()
                  @JvmName("setOnTapResultWithChildren")
                  set(value) {
                    _builder.setOnTapResultWithChildren(value)
                  }
                public fun clearOnTapResultWithChildren() {
                  _builder.clearOnTapResultWithChildren()
                }
                /**
                 * @return Whether the onTapResultWithChildren field is set.
                 */
                public fun hasOnTapResultWithChildren(): kotlin.Boolean {
                  return _builder.hasOnTapResultWithChildren()
                }

                 /**
                  * Last singular SDKEvent in Events, with the same get, set, clear and has
                  * behaviour.
                  */
                 public var onSubmitOverride: Common.SDKEvent
                  @JvmName("getOnSubmitOverride")
                  get() = _builder.getOnSubmitOverride()
                  @JvmName("setOnSubmitOverride")
                  set(value) {
                    _builder.setOnSubmitOverride(value)
                  }
                public fun clearOnSubmitOverride() {
                  _builder.clearOnSubmitOverride()
                }
                /**
                 * @return Whether the onSubmitOverride field is set.
                 */
                public fun hasOnSubmitOverride(): kotlin.Boolean {
                  return _builder.hasOnSubmitOverride()
                }


                /**
                 * An uninstantiable, behaviorless type to represent the field in
                 * generics.
                 */
                @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
                public class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
            }
        }
    }

    /**
     * Holds the Dsl for Actions and the builder functions for its four action message types.
     */
    public object ActionsKt {
        /**
         * Receiver of the actions lambda. submit, exit, tapNoResults and tapEndOfResults are read
         * back through actionCase and cleared together by clearAction, so setting any one of them
         * replaces whichever was set before. Example: submit = s followed by exit = e leaves
         * actionCase reporting exit and hasSubmit() false.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class Dsl private constructor(
            private val _builder: SearchAndSelect.SearchAndSelectPane.Actions.Builder
        ) {
            public companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: SearchAndSelect.SearchAndSelectPane.Actions.Builder): Dsl = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): SearchAndSelect.SearchAndSelectPane.Actions = _builder.build()

             /**
              * Reading submit while another action is set returns the default SubmitAction
              * instance, so check hasSubmit or actionCase first.
              */
             public var submit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect.SearchAndSelectPane.Actions.SubmitAction
              @JvmName("getSubmit")
              get() = _builder.getSubmit()
              @JvmName("setSubmit")
              set(value) {
                _builder.setSubmit(value)
              }
            public fun clearSubmit() {
              _builder.clearSubmit()
            }
            /**
             * @return Whether the submit field is set.
             */
            public fun hasSubmit(): kotlin.Boolean {
              return _builder.hasSubmit()
            }

             /**
              * Takes an ExitAction built with exitAction; its Dsl has no fields, so the message
              * carries only its presence.
              */
             public var exit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect.SearchAndSelectPane.Actions.ExitAction
              @JvmName("getExit")
              get() = _builder.getExit()
              @JvmName("setExit")
              set(value) {
                _builder.setExit(value)
              }
            public fun clearExit() {
              _builder.clearExit()
            }
            /**
             * @return Whether the exit field is set.
             */
            public fun hasExit(): kotlin.Boolean {
              return _builder.hasExit()
            }

             /**
              * Same oneof behaviour: assigning tapNoResults clears any other action.
              */
             public var tapNoResults: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect.SearchAndSelectPane.Actions.TapNoResultsAction
              @JvmName("getTapNoResults")
              get() = _builder.getTapNoResults()
              @JvmName("setTapNoResults")
              set(value) {
                _builder.setTapNoResults(value)
              }
            public fun clearTapNoResults() {
              _builder.clearTapNoResults()
            }
            /**
             * @return Whether the tapNoResults field is set.
             */
            public fun hasTapNoResults(): kotlin.Boolean {
              return _builder.hasTapNoResults()
            }

             /**
              * Fourth action member; setting it likewise displaces the other three.
              */
             public var tapEndOfResults: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect.SearchAndSelectPane.Actions.TapEndOfResultsAction
              @JvmName("getTapEndOfResults")
              get() = _builder.getTapEndOfResults()
              @JvmName("setTapEndOfResults")
              set(value) {
                _builder.setTapEndOfResults(value)
              }
            public fun clearTapEndOfResults() {
              _builder.clearTapEndOfResults()
            }
            /**
             * @return Whether the tapEndOfResults field is set.
             */
            public fun hasTapEndOfResults(): kotlin.Boolean {
              return _builder.hasTapEndOfResults()
            }

            /**
             * Reports which action member is currently set in the builder, or the not-set case
             * when none is; it is read fresh from the builder on every access.
             */
            public val actionCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect.SearchAndSelectPane.Actions.ActionCase
              @JvmName("getActionCase")
              get() = _builder.getActionCase()

            /**
             * Clears whichever action member is set; afterwards every has method above returns
             * false.
             */
            public fun clearAction() {
              _builder.clearAction()
            }

        }
        /**
         * Builds a SubmitAction whose one field is selectedId; assign the result to submit.
         */
        public inline fun submitAction(block: SubmitActionKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane.Actions.SubmitAction =
            SubmitActionKt.Dsl._create(SearchAndSelect.SearchAndSelectPane.Actions.SubmitAction.newBuilder()).apply { block() }._build()
        /**
         * Holds the SubmitAction Dsl.
         */
        public object SubmitActionKt {
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            @com.google.protobuf.kotlin.ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: SearchAndSelect.SearchAndSelectPane.Actions.SubmitAction.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: SearchAndSelect.SearchAndSelectPane.Actions.SubmitAction.Builder): Dsl = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): SearchAndSelect.SearchAndSelectPane.Actions.SubmitAction = _builder.build()

                 /**
                  * String field; clearSelectedId restores its default. There is no has accessor
                  * here, so presence cannot be checked through this Dsl.
                  */
                 public var selectedId: kotlin.String
                  @JvmName("getSelectedId")
                  get() = _builder.getSelectedId()
                  @JvmName("setSelectedId")
                  set(value) {
                    _builder.setSelectedId(value)
                  }
                public fun clearSelectedId() {
                  _builder.clearSelectedId()
                }
            }
        }
        /**
         * Builds an ExitAction. Its Dsl offers nothing to set, so any block produces a message
         * with no fields, and exitAction {} is enough.
         */
        public inline fun exitAction(block: SearchAndSelectPaneKt.ActionsKt.ExitActionKt.Dsl.() -> Unit):
            SearchAndSelect.SearchAndSelectPane.Actions.ExitAction =
            SearchAndSelectPaneKt.ActionsKt.ExitActionKt.Dsl._create(
                SearchAndSelect.SearchAndSelectPane.Actions.ExitAction.newBuilder(),
            ).apply { block() }._build()
        /**
         * Holds the ExitAction Dsl, which defines only _create and _build.
         */
        public object ExitActionKt {
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            @com.google.protobuf.kotlin.ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: SearchAndSelect.SearchAndSelectPane.Actions.ExitAction.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: SearchAndSelect.SearchAndSelectPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): SearchAndSelect.SearchAndSelectPane.Actions.ExitAction = _builder.build()

            }
        }
        /**
         * Same as exitAction, but for TapNoResultsAction: there are no fields to set, so the
         * result is an empty message.
         */
        public inline fun tapNoResultsAction(block: SearchAndSelectPaneKt.ActionsKt.TapNoResultsActionKt.Dsl.() -> Unit):
            SearchAndSelect.SearchAndSelectPane.Actions.TapNoResultsAction =
            SearchAndSelectPaneKt.ActionsKt.TapNoResultsActionKt.Dsl._create(
                SearchAndSelect.SearchAndSelectPane.Actions.TapNoResultsAction.newBuilder(),
            ).apply { block() }._build()
        /**
         * Holds the field-less TapNoResultsAction Dsl.
         */
        public object TapNoResultsActionKt {
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            @com.google.protobuf.kotlin.ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: SearchAndSelect.SearchAndSelectPane.Actions.TapNoResultsAction.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: SearchAndSelect.SearchAndSelectPane.Actions.TapNoResultsAction.Builder): Dsl = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): SearchAndSelect.SearchAndSelectPane.Actions.TapNoResultsAction = _builder.build()

            }
        }
        /**
         * Same pattern for TapEndOfResultsAction; assign the result to the tapEndOfResults action
         * member.
         */
        public inline fun tapEndOfResultsAction(block: SearchAndSelectPaneKt.ActionsKt.TapEndOfResultsActionKt.Dsl.() -> Unit):
            SearchAndSelect.SearchAndSelectPane.Actions.TapEndOfResultsAction =
            SearchAndSelectPaneKt.ActionsKt.TapEndOfResultsActionKt.Dsl._create(
                SearchAndSelect.SearchAndSelectPane.Actions.TapEndOfResultsAction.newBuilder(),
            ).apply { block() }._build()
        /**
         * Holds the field-less TapEndOfResultsAction Dsl.
         */
        public object TapEndOfResultsActionKt {
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            @com.google.protobuf.kotlin.ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: SearchAndSelect.SearchAndSelectPane.Actions.TapEndOfResultsAction.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: SearchAndSelect.SearchAndSelectPane.Actions.TapEndOfResultsAction.Builder): Dsl = Dsl(
                        builder,
                    )
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): SearchAndSelect.SearchAndSelectPane.Actions.TapEndOfResultsAction = _builder.build()

            }
        }
    }
}
