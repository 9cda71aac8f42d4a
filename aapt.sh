#!/usr/bin/env bash
# Build step (Maven's generate-sources, after copy-dependencies): puts the classes of the AARs that
# Maven fetched on the class path, then runs Debian's aapt to make R and the resource APK that
# Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/assets" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        "$t"/test-aars/*) out="$t/test-classes" ;;
        *) out="$t/classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$t/assets/"; fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        # androidx 1.0.0 is the renamed twin of support 28.0.0: its R comes from --extra-packages,
        # its res/ would clash with the support library's.
        case "$name" in
            androidx.*) ;;
            *) res+=(-S "$dir/res") ;;
        esac
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    -A "$t/assets" \
    -J "$t/generated-sources/r" \
    -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
