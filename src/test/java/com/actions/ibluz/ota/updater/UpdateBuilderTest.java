/*
 * Checks Update.Builder against the part table, UpdatePartConfig's parsing of that table from XML,
 * and FilePartGenerator, which validates the files for a part and merges them into one file in the
 * app's files directory. TABLE has three parts. Part 1 is backed up and holds 64 KiB. Part 16 is
 * not backed up, holds 1 MiB and names one file. Part 17 is backed up, holds 4096 bytes and names
 * two files.
 */
package com.actions.ibluz.ota.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateBuilderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sizes may be hex or decimal: 0x10000 reads as 65536 and 4096 as given.
     */
    private static final String TABLE = "<parts>"
            + "<part id='1' description='brec'><param backup='1' size='0x10000'/></part>"
            + "<part id='16' description='media'><param backup='0' size='0x100000'/><sub name='alarm1.mp3'/></part>"
            + "<part id='17'><param backup='1' size='4096'/><sub name='a.mp3'/><sub name='b.mp3'/></part>"
            + "</parts>";

    private String path(String name, int size) throws Exception {
        return OTAUpdaterTest.file(folder, name, size).getPath();
    }

    @Test
    public void builderChecksFilesAgainstThePartTable() throws Exception {
        // A missing file fails at addFile already; the other checks wait for build.
        assertEquals("file not exists", assertThrows(IllegalArgumentException.class,
                () -> new Update.Builder().addFile((byte) 0x10, "/no/such/file")).getMessage());
        String small = path("a.mp3", 100);
        // Part 0x02 is not in the table, so build refuses it as not valid.
        assertTrue(assertThrows(IllegalArgumentException.class,
                () -> new Update.Builder().addFile((byte) 0x02, small).build()).getMessage().contains("not valid"));
        String max = path("max.mp3", 0x100000);
        // 0x100000 equals part 16's size and is refused, while 0xFFFFF, one byte less, is
        // accepted, so a file must stay strictly below the part size.
        assertTrue(assertThrows(IllegalArgumentException.class,
                () -> new Update.Builder().addFile((byte) 0x10, max).build()).getMessage().contains("too large"));
        Update update = new Update.Builder().addFile((byte) 0x10, path("below.mp3", 0xFFFFF)).build();
        // A plain file update reports NORMAL_PART as its version, whereas a firmware update
        // reports the file's first four bytes.
        assertEquals(Update.NORMAL_PART, update.getFileVersion());
        assertEquals(1, update.getPartManagers().size());
        // A builder with nothing added fails with a NullPointerException rather than an
        // IllegalArgumentException.
        assertEquals("Nothing to update.", assertThrows(NullPointerException.class,
                () -> new Update.Builder().build()).getMessage());
    }

    @Test
    public void firmwareUpdateCarriesTheFileVersion() throws Exception {
        File firmware = folder.newFile("fw.bin");
        try (FileOutputStream out = new FileOutputStream(firmware)) {
            out.write("V2.1firmware".getBytes(StandardCharsets.US_ASCII));
        }
        assertEquals("V2.1", new Update.Builder().addFirmware(firmware.getPath()).build().getFileVersion());
    }

    @Test
    public void partTableIsReadFromXml() throws Exception {
        UpdatePartConfig config = new UpdatePartConfig(new ByteArrayInputStream(TABLE.getBytes(StandardCharsets.UTF_8)));
        // Part 1 has a size and description but is left out of the valid ids.
        assertEquals(List.of(16, 17), config.getValidPartIds());
        assertEquals(65536, config.getPartMaxSize(1));
        assertFalse(config.getPartNeedBackUp(16));
        assertEquals("brec", config.getPartDescriptionById(1));
        // An unknown id yields defaults: size 0, backup true and no description.
        assertEquals(0, config.getPartMaxSize(99));
        assertTrue(config.getPartNeedBackUp(99));
        assertNull(config.getPartDescriptionById(99));
        // A.MP3 is accepted although part 16 names only alarm1.mp3, and a.wav is refused, so the
        // check ignores case and does not require the listed name.
        assertTrue(config.isValidFilePartFileName(16, "A.MP3"));
        assertFalse(config.isValidFilePartFileName(16, "a.wav"));
        assertEquals(List.of("a.mp3", "b.mp3"), config.getPartFileNames(17));
    }

    /**
     * Returns the merged file's path as a String, or the error code as an Integer. It waits up to
     * 200 rounds of looper idle plus 10 ms for the callback; result.get(0) throws if none came.
     */
    private Object generate(UpdatePartConfig config, int which, List<String> files) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> result = new ArrayList<>();
        FilePartGenerator.generateFilePartWithConfig(which, config, files, context, new FilePartGenerator.FilePartGenerateListener() {
            @Override
            public void onGenerateSuccess(String filePath) {
                result.add(filePath);
            }

            @Override
            public void onGenerateFail(int errorCode) {
                result.add(errorCode);
            }
        });
        for (int i = 0; i < 200 && result.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get(0);
    }

    @Test
    public void generatorChecksInOrderThenMergesTheFiles() throws Exception {
        UpdatePartConfig config = new UpdatePartConfig(new ByteArrayInputStream(TABLE.getBytes(StandardCharsets.UTF_8)));
        String a = path("one.mp3", 1000);
        String b = path("two.mp3", 4000);
        String wav = path("x.wav", 10);
        // Checks run in order, and the first to fail is reported. Part 1 is not valid. Three files
        // totalling 5010 bytes exceed part 17's 4096 before the wav's type is looked at.
        assertEquals(FilePartGenerator.ERROR_PART_ID_NOT_VALID, generate(config, 1, List.of(a)));
        assertEquals(FilePartGenerator.ERROR_FILES_SIZE_NOT_VALID, generate(config, 17, List.of(a, b, wav)));
        // 1000 + 10 bytes fit, so the wav's type is what fails.
        assertEquals(FilePartGenerator.ERROR_FILE_TYPE_NOT_COMPATIBLE_WITH_PARTID, generate(config, 17, List.of(a, wav)));
        // Part 17 names two files, so a single mp3 is a count mismatch.
        assertEquals(FilePartGenerator.ERROR_FILES_NUM_NOT_MATCH, generate(config, 17, List.of(a)));
        // 1000 + 500 bytes give a 1500-byte merged file, the inputs' sizes summed.
        String merged = (String) generate(config, 17, List.of(a, path("three.mp3", 500)));
        assertTrue(merged.startsWith(RuntimeEnvironment.getApplication().getFilesDir().getPath()));
        assertEquals(1500, Files.size(new File(merged).toPath()));
    }
}
