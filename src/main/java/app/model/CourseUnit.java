/*
 * Builds a course unit from its JSON and answers questions about the unit's progress. The
 * constructor stores scalar values in the inherited values map under schema columns, parses and
 * sorts the regular and materials sections, appends a hidden section that holds the test item, and
 * sets up the test, game and assessment specs. When counting progress and in findNextItem, an
 * item's copy in DocumentRepository takes precedence over the parsed item. GALLERY and URL items
 * park their blocked, selected and externalId states in static maps and request documentation with
 * this unit as the listener.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.activity.l_2;
import app.documents.DocumentRepository;
import app.documents.OnIdSelectedListener;

public final class CourseUnit extends UserBase implements OnIdSelectedListener {
    /**
     * Set from document_root.question_category.title; stays empty when either object is missing.
     */
    public String categoryTitle = "";

    /**
     * The constructor adds at most one section here, built from the materials object.
     */
    public final ArrayList<Section3> materialSections = new ArrayList<>();

    public Integer navigationType;
    /**
     * The materials section's activeItem, or null.
     */
    public ContentItem firstMaterial;
    /**
     * Set only when the test object is enabled and has a document; isFinished and
     * getRemainingAttempts require it to be non-null.
     */
    public AssessmentSpec testDocument;
    public AssessmentSpec gameDocument;
    /**
     * Holds the type-1 assessment, which shares the game spec; assessmentDoc below holds any other
     * type.
     */
    public AssessmentSpec assessmentDocument;
    public AssessmentSpec assessmentDoc;

    public CourseUnit() {
    }

    public final boolean hasAnyContent() {
        // True for a sequential unit, or for one with at least one materials section.
        return isSequential() || materialSections.size() > 0;
    }

    public final boolean isSequential() {
        // Example: mode 1 with three items is sequential; mode 1 with one regular item plus the
        // hidden test item counts as a single item, so it is not.
        return countItems() > 0 && isModeOne() && !isSingleItem();
    }

    public final boolean needsAssessment() {
        // True when an assessment spec exists but has no results yet, or when the unit is in mode
        // 2 and not every item counts as answered.
        return (hasAssessmentOrTest() && !hasAssessmentItems())
                || (isModeTwo() && !isAllAnswered());
    }

    public final boolean isFinished() {
        // Requires a test spec with at least one own test. True once used attempts reach the
        // maximum, or when the best score is strictly above the minimum. Example: used 1 of 3 with
        // best 0.8 over a minimum of 0.5 gives true; equal scores with attempts left give false.
        return ((AttemptResult) testDocument.item.getOwnTests().get(0)).getUsedAttempts().intValue() >= ((AttemptResult) testDocument.item.getOwnTests().get(0)).getMaxAttempts().intValue() || getMaxScore() > getMinScore();
    }

    /**
     * Regular sections in SectionOrder order, followed by the hidden test section when a test
     * exists.
     */
    public final ArrayList<Section3> sections = new ArrayList<>();

    // States of GALLERY and URL items, kept by item id until their documentation is loaded
    public static HashMap<Long, Boolean> visibilityStates;
    public static HashMap<Long, Boolean> lockStates;
    public static HashMap<Long, String> captionTexts;

    /**
     * This unit is the listener the constructor passes to fetchDocumentation. For the given id,
     * the states recorded in the static maps are copied onto the repository's item. A caption
     * equal to the empty string leaves externalId as it is; any other value, null included,
     * replaces it. Any exception is rethrown unchecked, for example a NullPointerException when
     * the repository has no item for the id.
     */
    @Override
    public final void onIdSelected(Long id) {
        try {
            ContentItem question = DocumentRepository.getInstance().getTest(id);
            question.blocked = visibilityStates.get(id);
            question.selected = lockStates.get(id);

            if (!Objects.equals(captionTexts.get(id), "")) {
                question.externalId = captionTexts.get(id);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks every section, the hidden test item included. For each item it uses the repository
     * copy, or the parsed item when there is no copy, and counts it when isDisabled is true.
     * Example: one stored copy that is disabled plus two unstored items that are not disabled
     * gives 1.
     */
    public final int countAnswered() {
        Iterator<Section3> iterator = sections.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            for (ContentItem item : iterator.next().getItems()) {
                ContentItem stored = DocumentRepository.getInstance().getTest(item.getId());
                count = (stored != null ? stored.isDisabled().booleanValue() ? 1 : 0 : item.isDisabled().booleanValue() ? 1 : 0) + count;
            }
        }
        return count;
    }

    /**
     * Not a flat index: returns entry index of the first section that has more than index items.
     * With section sizes 1 and 3, index 2 skips the first section and returns the second section's
     * third item; returns null when no section is long enough.
     */
    public final ContentItem getItemAt(int index) {
        Iterator<Section3> iterator = this.sections.iterator();
        while (iterator.hasNext()) {
            Cover s2 = iterator.next();
            if (s2.getItems().size() > index) {
                return (ContentItem) s2.getItems().get(index);
            }
        }
        return null;
    }

    /**
     * Same walk as countAnswered, but counts the items whose effective copy is accessible.
     */
    public final int countFinished() {
        Iterator<Section3> iterator = sections.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            for (ContentItem item : iterator.next().getItems()) {
                ContentItem stored = DocumentRepository.getInstance().getTest(item.getId());
                count = (stored != null ? stored.isAccessible() ? 1 : 0 : item.isAccessible() ? 1 : 0) + count;
            }
        }
        return count;
    }

    /**
     * Counts every item, the hidden test item included, without consulting the repository.
     */
    public final int countItems() {
        int count = 0;
        for (Section3 section : sections) {
            count += section.getItems().size();
        }
        return count;
    }

    /**
     * Returns the code of the game spec's first own game, or -1 when there is no game spec, no
     * item or no own game.
     */
    public final int getGameStatus() {
        AssessmentSpec game = this.gameDocument;
        if (game != null) {
            Document document = game.item;
            if (document != null && document.getOwnGames().size() > 0) {
                return ((DocumentOwnGame) this.gameDocument.item.getOwnGames().get(0)).getCode();
            }
        }
        return -1;
    }

    /**
     * Both scores are 0.0 without a test spec; getMaxScore reports the test item's best score.
     */
    public final double getMinScore() {
        return testDocument != null ? this.testDocument.item.getMinScore() : 0.0;
    }

    public final double getMaxScore() {
        return testDocument != null ? testDocument.item.getBestScore() : 0.0;
    }

    public final boolean hasAssessmentItems() {
        boolean result = false;
        // Each list read with get(0) must be non-empty whenever its spec is set. True when the
        // type-1 spec's first own game holds games, or the other spec's first own test does.
        if ((assessmentDocument != null && ((DocumentOwnGame) assessmentDocument.item.getOwnGames().get(0)).getGames().size() > 0) || (assessmentDoc != null && ((AttemptResult) assessmentDoc.item.getOwnTests().get(0)).getGames().size() > 0)) {
            result = true;
        }

        return result;
    }

    public final int getRemainingAttempts() {
        // Requires a test spec with an own test. A maximum of 3 with 1 used leaves 2; the result
        // goes negative if used exceeds the maximum.
        return ((AttemptResult) testDocument.item.getOwnTests().get(0)).getMaxAttempts().intValue() - ((AttemptResult) testDocument.item.getOwnTests().get(0)).getUsedAttempts().intValue();
    }

    /**
     * Makes two passes. The first returns the first item whose effective copy is accessible; the
     * second returns the first item whose effective copy is not disabled; null if neither pass
     * finds one. The parsed item is returned even when its stored copy decided the match.
     */
    public final ContentItem findNextItem() {
        ArrayList<Section3> sections = this.sections;
        Iterator<Section3> iterator = sections.iterator();
        while (iterator.hasNext()) {
            for (ContentItem item : iterator.next().getItems()) {
                ContentItem stored = DocumentRepository.getInstance().getTest(item.getId());
                if (stored != null) {
                    if (stored.isAccessible()) {
                        return item;
                    }
                    continue;
                }
                if (item.isAccessible()) {
                    return item;
                }
            }
        }

        // Reached only when no item is accessible.
        Iterator<Section3> secondPass = sections.iterator();
        while (secondPass.hasNext()) {
            for (ContentItem item : secondPass.next().getItems()) {
                ContentItem stored = DocumentRepository.getInstance().getTest(item.getId());
                if (stored != null) {
                    if (!stored.isDisabled()) {
                        return item;
                    }
                    continue;
                }
                if (!item.isDisabled()) {
                    return item;
                }
            }
        }
        return null;
    }

    public CourseUnit(JSONObject obj) throws JSONException {
        String id = obj.optString("id");
        this.values.put(this.schema.idColumn, id);
        Integer cover = obj.optInt("cover");
        this.navigationType = l_2.putAndOptInt(this.values, this.schema.coverColumn, cover, obj, "navigation_type");
        // A missing fixed defaults to false.
        Boolean fixed = obj.optBoolean("fixed", false);
        this.values.put(this.schema.fixedColumn, fixed);
        // A missing mode reads as 0, so isModeOne, isModeTwo and isModeThree are all false.
        Integer mode = obj.optInt("mode");
        this.values.put(this.schema.modeColumn, mode);
        // eta is in seconds: 90 becomes a Date 90000 ms after the epoch, and a missing eta gives
        // the epoch itself.
        Date eta = new Date(obj.optLong("eta") * 1000L);
        this.values.put(this.schema.etaColumn, eta);
        String outstandingTitle = obj.optString("outstanding_title");
        this.values.put(this.schema.outstandingTitleColumn, outstandingTitle);
        String indexTitle = obj.optString("index_title");
        this.values.put(this.schema.indexTitleColumn, indexTitle);
        JSONObject coursesTab = obj.optJSONObject("courses_tab");
        // Each tab title is stored only when its tab object is present.
        if (coursesTab != null) {
            String title = coursesTab.optString("title");
            this.values.put(this.schema.coursesTabTitleColumn, title);
        }

        JSONObject materialsTab = obj.optJSONObject("materials_tab");
        if (materialsTab != null) {
            String title = materialsTab.optString("title");
            this.values.put(this.schema.materialsTabTitleColumn, title);
        }

        JSONArray sectionArray = obj.optJSONArray("sections");
        if (sectionArray != null) {
            // Regular sections are built with true; the materials section below is built with
            // false.
            for (int i = 0; i < sectionArray.length(); ++i) {
                this.sections.add(new Section3(sectionArray.getJSONObject(i), true));
            }
        }

        JSONObject materials = obj.optJSONObject("materials");
        if (materials != null) {
            Section3 s2 = new Section3(materials, false);
            if (s2.activeItem != null) {
                firstMaterial = s2.activeItem;
            }

            this.materialSections.add(s2);
        }

        // Sorting happens before the test section is appended, so the hidden test section stays
        // last.
        Collections.sort(this.sections, new SectionOrder());
        Collections.sort(this.materialSections, new SectionOrder());
        JSONObject test = obj.optJSONObject("test");
        // A test needs enabled set to true and a document object; the spec is built from the whole
        // test object.
        if (test != null && test.optBoolean("enabled", false)) {
            JSONObject testItem = test.optJSONObject("document");
            if (testItem != null) {
                this.testDocument = new AssessmentSpec(test);
                ContentItem q1 = new ContentItem(testItem, false);
                // Runs before the test section is added, so only regular items are counted: with
                // two of three answered, the test item stays blocked.
                q1.blocked = this.countAnswered() < this.countItems();
                q1.enabled = true;
                Section3 s3 = new Section3();
                s3.visible = false;
                s3.addItem(q1);
                this.sections.add(s3);
            }
        }

        JSONObject documentRoot = obj.optJSONObject("document_root");
        if (documentRoot != null) {
            JSONObject category = documentRoot.optJSONObject("question_category");
            if (category != null) {
                this.categoryTitle = category.optString("title");
            }
        }

        try {
            // Walks every section, the hidden test one included. An exception stops the walk and
            // leaves later items unprocessed, but construction continues.
            for (Section3 unitSection : sections) {
                for (ContentItem docItem : unitSection.getItems()) {
                    // Opened from the path, an item shows the path's navigation: it is fetched by
                    // its own id, under its section's title.
                    docItem.pathItemId = docItem.externalId;
                    docItem.hasKeepTheLoop = true;
                    // Each item takes the title value of its section.
                    docItem.sectionTitle = (String) unitSection.getValue(unitSection.columns.title);
                    // States are put into the maps before fetchDocumentation, so they are already
                    // present for that id. The maps are static and shared by all units, so a later
                    // unit with the same item id overwrites the entry.
                    if (docItem.getType().equals("GALLERY")) {
                        // The maps are created lazily, on the first GALLERY or URL item that any
                        // unit sees.
                        if (visibilityStates == null) {
                            visibilityStates = new HashMap<>();
                        }
                        if (lockStates == null) {
                            lockStates = new HashMap<>();
                        }
                        if (captionTexts == null) {
                            captionTexts = new HashMap<>();
                        }
                        visibilityStates.put(docItem.getId(), docItem.blocked);
                        lockStates.put(docItem.getId(), docItem.selected);
                        captionTexts.put(docItem.getId(), docItem.externalId);

                        DocumentRepository.getInstance().fetchDocumentation(
                                docItem.getId(),
                                this
                        );
                    } else if (docItem.getType().equals("URL")) {
                        // Handled exactly like GALLERY.
                        if (visibilityStates == null) {
                            visibilityStates = new HashMap<>();
                        }
                        if (lockStates == null) {
                            lockStates = new HashMap<>();
                        }
                        if (captionTexts == null) {
                            captionTexts = new HashMap<>();
                        }
                        visibilityStates.put(docItem.getId(), docItem.blocked);
                        lockStates.put(docItem.getId(), docItem.selected);
                        captionTexts.put(docItem.getId(), docItem.externalId);

                        DocumentRepository.getInstance().fetchDocumentation(
                                docItem.getId(),
                                this
                        );
                    } else {
                        // Items of any other type are registered directly, without a documentation
                        // request.
                        DocumentRepository.getInstance().testsById.put(
                                docItem.getId(),
                                docItem
                        );
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject game = obj.optJSONObject("game");
        // The game spec needs enabled set to true and a document object.
        if (game != null && game.optBoolean("enabled", false)) {
            JSONObject gameDocument = game.optJSONObject("document");
            if (gameDocument != null) {
                this.gameDocument = new AssessmentSpec(game);
            }
        }

        JSONObject assessment = obj.optJSONObject("assessment");
        if ((assessment != null ? assessment.optBoolean("enabled", false) : false)) {
            // getInt throws JSONException when an enabled assessment has no integer type. Type 1
            // reuses the game spec, which is null if the game was absent or disabled. Any other
            // type builds assessmentDoc only when a test object exists, enabled or not.
            if (assessment.getInt("type") == 1) {
                if (game != null) {
                    this.assessmentDocument = this.gameDocument;
                }
            } else if (test != null) {
                this.assessmentDoc = new AssessmentSpec(assessment);
            }
        }

        JSONObject configuration = obj.optJSONObject("configuration");
        if (configuration != null) {
            configuration.optBoolean("keep-the-loop");
        }
    }

    public final boolean hasAssessmentOrTest() {
        // Only the two assessment specs are checked; testDocument plays no part.
        return assessmentDocument != null || assessmentDoc != null;
    }

    public final boolean isSingleItem() {
        // The counts include the hidden test item, so one regular item plus a test totals 2 and
        // counts as single.
        return countItems() == 1 || (countItems() == 2 && hasTest());
    }

    public final boolean hasTest() {
        return testDocument != null;
    }

    public final boolean isModeOne() {
        return getMode().intValue() == 1;
    }

    public final boolean isModeTwo() {
        return getMode().intValue() == 2;
    }

    public final boolean isModeThree() {
        return getMode().intValue() == 3;
    }

    public final boolean isAllAnswered() {
        // Both counts include the hidden test item.
        return countAnswered() == countItems();
    }

    public final boolean hasGameAnswer() {
        // Needs a non-null item with at least one own game.
        return gameDocument != null && gameDocument.item.getOwnGames().get(0) != null;
    }

    public final boolean hasGalleryAnswer() {
        // Checks the first own test of the test spec for an answer.
        return testDocument != null && ((AttemptResult) testDocument.item.getOwnTests().get(0)).getAnswer() != null;
    }

    public final String getId() {
        return (String) values.get(schema.idColumn);
    }

    public final Integer getNavigationType() {
        return navigationType;
    }

    /** The time the unit takes (eta). */
    public final Date getDueDate() {
        return getDuration();
    }

    public final Date getDate() {
        return getDuration();
    }

    /** The test's maximum attempts; -1 without a test. */
    public final Integer getMaxAttempts() {
        // The size check means a test spec with no own tests also gives -1.
        return hasTest() && testDocument.item.getOwnTests().size() > 0
                ? ((AttemptResult) testDocument.item.getOwnTests().get(0)).getMaxAttempts() : -1;
    }

    /** The test's used attempts; 0 without a test. */
    public final Integer getAttempts() {
        // Likewise gives 0 for a test spec with no own tests.
        return hasTest() && testDocument.item.getOwnTests().size() > 0
                ? ((AttemptResult) testDocument.item.getOwnTests().get(0)).getUsedAttempts() : 0;
    }

    /** Whether the level test (the assessment) has been completed. */
    public final boolean isLevelTestDone() {
        // The type-1 spec takes precedence over assessmentDoc; a null completion flag counts as
        // not done.
        AssessmentSpec assessment = assessmentDocument != null ? assessmentDocument : assessmentDoc;
        return assessment != null && assessment.item != null && Boolean.TRUE.equals(assessment.item.isCompleted());
    }

    /** The unit's mode (2 shows tests as plain completed; 5 and 8 are walls). */
    public final Integer getType() {
        return getMode();
    }

    /** The title a wall shows above its items (index_title). */
    public final String getTitleText() {
        return getIndexTitle();
    }

    /** The unit's number in its path (cover); 0 when unset. */
    public final int getSequenceNumber() {
        return getCover() == null ? 0 : getCover();
    }

    public final String getIdentifier() {
        return getId();
    }

    public final Date getEndDate() {
        // getEndDate, getDueDate and getDate all resolve to getDuration.
        return getDueDate();
    }

    /** Whether an assessment must be completed to unlock the unit's items. */
    public final boolean isTimed() {
        return hasAssessmentOrTest();
    }

    /** Whether the assessment has results already. */
    public final boolean isExpired() {
        return hasAssessmentItems();
    }
}
