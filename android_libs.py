#!/usr/bin/env python3
"""Puts the androidx AARs on the class path: fetches them with Maven, merges their classes.jar,
the plain jars and generated R classes into target/android-libs.jar, and compiles the app's
manifest with aapt into target/app.ap_ so that Robolectric reads it."""
import io, os, re, subprocess, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(HERE, "target")
JAR = os.path.join(TARGET, "android-libs.jar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
LIBS = """
androidx.compose.runtime:runtime-android,runtime-saveable-android:1.7.6
androidx.compose.ui:ui-android,ui-geometry-android,ui-graphics-android,ui-text-android,ui-unit-android,ui-util-android:1.7.6
androidx.compose.animation:animation-android,animation-core-android:1.7.6
androidx.compose.foundation:foundation-android,foundation-layout-android:1.7.6
androidx.compose.material:material-ripple-android:1.7.6
androidx.compose.material3:material3-android:1.3.1
androidx.activity:activity,activity-compose:1.9.3
androidx.core:core:1.13.1
androidx.savedstate:savedstate:1.2.1
androidx.lifecycle:lifecycle-runtime-android,lifecycle-runtime-compose-android,lifecycle-viewmodel-android,lifecycle-viewmodel-compose-android,lifecycle-viewmodel-savedstate,lifecycle-livedata-core:2.8.7
androidx.lifecycle:lifecycle-common-jvm:2.8.7:jar
androidx.emoji2:emoji2:1.3.0
androidx.customview:customview-poolingcontainer:1.0.0
androidx.autofill:autofill:1.0.0
androidx.graphics:graphics-path:1.0.1
androidx.annotation:annotation-experimental:1.4.1
androidx.arch.core:core-runtime:2.2.0
androidx.arch.core:core-common:2.2.0:jar
androidx.room:room-runtime,room-ktx:2.6.1
androidx.room:room-common:2.6.1:jar
androidx.sqlite:sqlite,sqlite-framework:2.4.0
androidx.annotation:annotation-jvm:1.8.1:jar
androidx.collection:collection-jvm:1.4.4:jar
org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm,kotlinx-coroutines-android:1.9.0:jar
androidx.test:monitor:1.8.0
"""


def fetch():
    deps = ""
    for line in LIBS.split():
        group, names, version, kind = (line + ":aar").split(":")[:4]
        for name in names.split(","):
            deps += (f"<dependency><groupId>{group}</groupId><artifactId>{name}</artifactId><version>{version}"
                     f"</version><type>{kind}</type><exclusions><exclusion><groupId>*</groupId>"
                     f"<artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = os.path.join(TARGET, "fetch-pom.xml")
    with open(pom, "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                "<groupId>fetch</groupId><artifactId>fetch</artifactId><version>1</version>"
                f"<dependencies>{deps}</dependencies></project>")
    out = os.path.join(TARGET, "fetched")
    subprocess.run(["mvn", "-B", "-q", "-f", pom, "dependency:copy-dependencies",
                    "-DoutputDirectory=" + out], check=True)
    return [os.path.join(out, n) for n in sorted(os.listdir(out))]


def r_classes(aars):
    """One R class per AAR package; each type/name pair gets one id, styleables are copied."""
    ids, src = {}, os.path.join(TARGET, "r-src")
    for path in aars:
        with zipfile.ZipFile(path) as aar:
            package = re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode()).group(1)
            table = aar.read("R.txt").decode() if "R.txt" in aar.namelist() else ""
        types = {}
        for line in table.splitlines():
            kind, rtype, name, value = line.split(" ", 3)
            if rtype != "styleable":
                value = str(ids.setdefault((rtype, name), 0x7f000001 + len(ids)))
            types.setdefault(rtype, []).append(f"public static {kind} {name} = {value};")
        folder = os.path.join(src, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write(f"package {package};\npublic final class R {{\n")
            for rtype, fields in types.items():
                f.write(f"public static final class {rtype} {{\n" + "\n".join(fields) + "\n}\n")
            f.write("}\n")
    classes = os.path.join(TARGET, "r-classes")
    sources = [os.path.join(d, n) for d, _, names in os.walk(src) for n in names]
    subprocess.run(["javac", "-nowarn", "-d", classes] + sources, check=True)
    return classes


def merge(files, classes):
    seen = set()
    with zipfile.ZipFile(JAR + ".tmp", "w", zipfile.ZIP_DEFLATED) as out:
        def add(name, data):
            if name not in seen and not name.endswith("/") and not name.startswith("META-INF/MANIFEST"):
                seen.add(name)
                out.writestr(name, data)
        for path in files:
            with zipfile.ZipFile(path) as archive:
                if path.endswith(".aar"):
                    archive = zipfile.ZipFile(io.BytesIO(archive.read("classes.jar")))
                for name in archive.namelist():
                    add(name, archive.read(name))
        for folder, _, names in os.walk(classes):
            for n in names:
                with open(os.path.join(folder, n), "rb") as f:
                    add(os.path.relpath(os.path.join(folder, n), classes), f.read())
    os.replace(JAR + ".tmp", JAR)


os.makedirs(TARGET, exist_ok=True)
if not os.path.exists(JAR):
    files = fetch()
    merge(files, r_classes([f for f in files if f.endswith(".aar")]))
subprocess.run(["aapt", "package", "-f", "-M", os.path.join(HERE, "src", "main", "AndroidManifest.xml"),
                "-I", FRAMEWORK, "-F", os.path.join(TARGET, "app.ap_")], check=True)
