#!/usr/bin/env bash
# Runs at generate-sources: puts the AARs' classes on the class path, makes R with Debian's aapt,
# and copies the sources that compile (src/main/java less build/excluded.txt, plus stubs/sdk).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AAR classes: main AARs into target/classes, test-only ones into target/test-classes.
if [ ! -f $T/aar/.unpacked ]; then
  rm -rf $T/aar-res $T/aar/x; mkdir -p $T/classes $T/test-classes $T/aar-res $T/aar/x
  for aar in $T/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dest=$T/test-classes; [ -f "$T/aar/main/$name.aar" ] && dest=$T/classes
    x=$T/aar/x/$name; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
    if [ "$dest" = $T/classes ] && [ -d "$x/res" ]; then
      mkdir -p $T/aar-res/$name
      for d in "$x"/res/*; do
        b=$(basename "$d")
        if [[ $b =~ -v([0-9]+)$ ]] && [ "${BASH_REMATCH[1]}" -ge 31 ]; then continue; fi
        cp -r "$d" $T/aar-res/$name/
      done
      perl -ne 'print "$1\n" if /package="([^"]+)"/' "$x/AndroidManifest.xml" > $T/aar-res/$name.pkg
    fi
  done
  # Rewrites for what aapt v1 can't read (build-facts.md).
  macros=$(cat $T/aar-res/*/values*/*.xml | perl -ne 'print "$1=$2\n" if /<macro name="([^"]+)">([^<]*)<\/macro>/' | sort -u)
  find $T/aar-res -name '*.xml' -print0 | MACROS="$macros" xargs -0 perl -0pi -e '
    BEGIN { %m = map { split /=/, $_, 2 } split /\n/, $ENV{MACROS}; }
    s/<macro name="[^"]+">[^<]*<\/macro>\s*//g;
    s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;
    s/<id name=("[^"]+")\s*\/>/<item type="id" name=$1\/>/g;
    s/<dimen name=("[^"]+")>([-\d.]+%)<\/dimen>/<item type="dimen" format="fraction" name=$1>$2<\/item>/g;
    s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
    s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
    s/name="android:lStar"/name="android_lStar" format="float"/g;
    s/"\@id\//"\@+id\//g if $ARGV !~ m{/values[^/]*/};
  '
  touch $T/aar/.unpacked
fi

# Classes compiled by an earlier build (newer than the unpacked AARs) go, so that no file compiles
# against a class whose source is now left out.
find $T/classes $T/test-classes -name '*.class' -newer $T/aar/.unpacked -delete

# 2. R and the resource package Robolectric reads.
pkgs=""
refs=$(grep -rhoa --include='*.class' -E '[A-Za-z0-9_/]+/R\$' $T/classes $T/test-classes 2>/dev/null | sort -u)
for p in $T/aar-res/*.pkg; do
  pkg=$(cat "$p")
  if [ -n "${ANDROID_RES_ALL_R:-}" ] || grep -qxF "${pkg//./\/}/R\$" <<< "$refs"; then
    pkgs="$pkgs:$pkg"
  fi
done
rm -rf $T/generated-sources/aapt; mkdir -p $T/generated-sources/aapt
resdirs=(-S src/main/res)
for d in $T/aar-res/*/; do resdirs+=(-S "${d%/}"); done
# Assets: the main AARs' (merged as in an app build) and then the app's own.
rm -rf $T/assets; mkdir -p $T/assets
for a in $T/aar/x/*/assets; do [ -f "$T/aar/main/$(basename "$(dirname "$a")").aar" ] && cp -r "$a/." $T/assets/; done
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/assets/; fi
assets=(-A $T/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK "${resdirs[@]}" "${assets[@]}" \
  -J $T/generated-sources/aapt --extra-packages "${pkgs#:}" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

# 3. Sources that compile: src/main/java less the exclusion list, and the SDK stand-ins.
rm -rf $T/main-src; cp -r src/main/java $T/main-src
if [ -d stubs/sdk ]; then cp -r stubs/sdk/. $T/main-src/; fi
{ grep -v '^\s*\(#\|$\)' build/excluded.txt || true; } | while read -r f; do rm -rf "$T/main-src/$f"; done
